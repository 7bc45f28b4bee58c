// Stand-in for Minecraft 1.12.2's net.minecraft.world.World (host game; members under their SRG names).
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/** A world at small scale: block states, tile entities and entities kept in maps and lists. */
public abstract class World implements IBlockAccess {
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public final Random field_73012_v = new Random();
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    public final Map<BlockPos, TileEntity> field_147482_g = new HashMap<>();
    protected final WorldInfo field_72986_A;
    protected IChunkProvider field_73020_y;
    protected BiomeProvider field_72987_B = new BiomeProvider();
    private final MapStorage perWorldStorage = new MapStorage();
    private final Map<BlockPos, IBlockState> states = new HashMap<>();
    private final Map<Long, Chunk> chunks = new HashMap<>();

    protected World(WorldInfo info, WorldProvider provider, boolean client) {
        this.field_72986_A = info;
        this.field_73011_w = provider;
        this.field_72995_K = client;
    }

    public WorldInfo func_72912_H() { return field_72986_A; }
    public long func_72905_C() { return field_72986_A.func_76063_b(); }
    public long func_82737_E() { return field_72986_A.func_82573_f(); }
    public EnumDifficulty func_175659_aa() { return field_72986_A.func_176130_y(); }
    public IChunkProvider func_72863_F() { return field_73020_y; }
    public BiomeProvider func_72959_q() { return field_72987_B; }
    public MapStorage getPerWorldStorage() { return perWorldStorage; }

    public boolean func_189509_E(BlockPos pos) { return pos.func_177956_o() < 0 || pos.func_177956_o() >= 256; }

    public Chunk func_72964_e(int x, int z) { return chunks.computeIfAbsent(((long) x << 32) ^ (z & 0xffffffffL), k -> new Chunk(this, x, z)); }
    public Chunk loadedChunk(int x, int z) { return chunks.get(((long) x << 32) ^ (z & 0xffffffffL)); }
    public Chunk func_175726_f(BlockPos pos) { return func_72964_e(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4); }
    public boolean func_190526_b(int x, int z) { return loadedChunk(x, z) != null; }
    public boolean func_175667_e(BlockPos pos) { return !func_189509_E(pos) && func_190526_b(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4); }

    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = func_189509_E(pos) ? null : states.get(pos);
        return state == null ? Blocks.field_150350_a.func_176223_P() : state;
    }

    public boolean func_175623_d(BlockPos pos) { IBlockState state = func_180495_p(pos); return state.func_177230_c().isAir(state, this, pos); }

    /** Sets the state (loading its chunk); a changed block drops the old tile entity. Flag 2 notifies. */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        // Unlike vanilla, this returns true even when the state is unchanged, never calls the new
        // block's onBlockAdded and ignores flag 1, so neighbours are not notified.
        if (func_189509_E(pos)) return false;
        func_175726_f(pos);
        IBlockState old = func_180495_p(pos);
        if (state.func_177230_c() == Blocks.field_150350_a) states.remove(pos);
        else states.put(pos, state);
        if (old.func_177230_c() != state.func_177230_c()) {
            if (!field_72995_K) old.func_177230_c().func_180663_b(this, pos, old);
            else if (old.func_177230_c().hasTileEntity(old)) func_175713_t(pos);
        }
        if ((flags & 2) != 0) func_184138_a(pos, old, state, flags);
        return true;
    }

    public boolean func_175656_a(BlockPos pos, IBlockState state) { return func_180501_a(pos, state, 3); }
    public boolean func_175698_g(BlockPos pos) { return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3); }

    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        IBlockState state = func_180495_p(pos);
        Block block = state.func_177230_c();
        if (block.isAir(state, this, pos)) return false;
        if (dropBlock) block.func_180653_a(this, pos, state, 1.0F, 0);
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    /** Listeners (renderers, trackers) are told about block changes; none are attached here. */
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) { }

    public TileEntity func_175625_s(BlockPos pos) { return func_189509_E(pos) ? null : func_175726_f(pos).func_177424_a(pos, Chunk.EnumCreateEntityType.IMMEDIATE); }

    public void func_175690_a(BlockPos pos, TileEntity tile) {
        if (tile == null || func_189509_E(pos)) return;
        tile.func_145834_a(this);
        tile.func_174878_a(pos);
        field_147482_g.put(pos, tile);
    }

    public void func_175713_t(BlockPos pos) { field_147482_g.remove(pos); }

    /** Sky light at pos: 15 with nothing above it, otherwise dark. */
    public int func_175671_l(BlockPos pos) {
        // Any stored block above, even a transparent one, gives 0, and block light is ignored;
        // vanilla spreads light through and around blocks.
        for (int y = Math.max(pos.func_177956_o() + 1, 0); y < 256; y++)
            if (states.containsKey(new BlockPos(pos.func_177958_n(), y, pos.func_177952_p()))) return 0;
        return 15;
    }

    /** Adds the entity unless a join-world listener cancels it. */
    public boolean func_72838_d(Entity entity) {
        // Cancellation keeps players out here too, and chunks are not checked, while vanilla
        // ignores cancellation for players and refuses unforced entities in unloaded chunks.
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        if (entity instanceof EntityPlayer) field_73010_i.add((EntityPlayer) entity);
        field_72996_f.add(entity);
        return true;
    }

    /** Called once a dead entity has left the loaded list. */
    public void func_72847_b(Entity entity) {
        field_73010_i.remove(entity);
    }

    /** One entity tick: living entities update, dead ones are unloaded. */
    public void func_72939_s() {
        for (Entity entity : new ArrayList<>(field_72996_f)) {
            if (!entity.field_70128_L) entity.func_70071_h_();
            if (entity.field_70128_L && field_72996_f.remove(entity)) func_72847_b(entity);
        }
        // Vanilla advances world time in the server world tick, not in this update.
        field_72986_A.func_82572_b(field_72986_A.func_82573_f() + 1);
    }

    public RayTraceResult func_72933_a(Vec3d start, Vec3d end) { return func_147447_a(start, end, false, false, false); }

    public List<Entity> func_72839_b(Entity except, AxisAlignedBB box) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : field_72996_f) {
            // Spectators are included here, while vanilla leaves them out of this query.
            if (entity != except && entity.func_174813_aQ().func_72326_a(box)) found.add(entity);
            Entity[] parts = entity == except ? null : entity.func_70021_al();
            if (parts != null)
                for (Entity part : parts)
                    if (part != except && part.func_174813_aQ().func_72326_a(box)) found.add(part);
        }
        return found;
    }

    /** Walks the segment in small steps and reports the first non-air block it enters. */
    public RayTraceResult func_147447_a(Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreNoBox, boolean returnLastUncollidable) {
        // Every non-air block counts as a full cube and the three flags are ignored, while vanilla
        // walks block by block and uses each block's own bounding box.
        double length = Math.sqrt(start.func_72436_e(end));
        int steps = Math.max(1, (int) Math.ceil(length * 16));
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = new BlockPos(start.field_72450_a + (end.field_72450_a - start.field_72450_a) * t,
                start.field_72448_b + (end.field_72448_b - start.field_72448_b) * t, start.field_72449_c + (end.field_72449_c - start.field_72449_c) * t);
            IBlockState state = func_180495_p(pos);
            if (state.func_177230_c().isAir(state, this, pos)) continue;
            RayTraceResult hit = new AxisAlignedBB(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(),
                pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1).func_72327_a(start, end);
            if (hit != null) return new RayTraceResult(hit.field_72307_f, hit.field_178784_b, pos);
        }
        return null;
    }
}
