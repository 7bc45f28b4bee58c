/*
 * Runs four in-game scenarios for world-side mod patches, each written as the main method of a
 * nested class that a test hands to GameLaunch.run after one shared GameLaunch.start. The
 * scenarios check which side First Fractal clicks send packets from, which block positions the
 * Paradox Machine accepts, how two Lost Infinity projectiles replace compat deepslate ores, and
 * what block state the builder's wand worker picks. The helpers world() and holding() build a
 * fresh server world and put a stack into a player's selected inventory slot. Crate and Slab are
 * small test blocks that give the machine check and the wand check a known answer.
 */
package com.bean.beanutils.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bean.beanutils.GameLaunch;
import com.hbm.blocks.generic.BlockGrate;
import com.meteor.extrabotany.common.item.relic.ItemFirstFractal;
import com.meteor.extrabotany.common.network.ExtraBotanyNetwork;
import com.zzhalex.justdirethings.common.tile.machine.TileParadoxMachine;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.items.CapabilityItemHandler;
import portablejim.bbw.basics.Point3d;
import portablejim.bbw.core.WandWorker;
import portablejim.bbw.shims.IPlayerShim;
import xol.lostinfinity.projectile.entity.EntityDeviantFireball;
import xol.lostinfinity.projectile.entity.EntitySkullShot;
import xy177.farmersfuturedelight.common.block.BlockCompatDeepslateOre;

/** World-side patches: First Fractal sides, Paradox snapshots, Deviant ore conversion, builder's wand placement. */
class WorldCompatPatchesTest {
    /**
     * Runs once before every test in this class, so all four scenarios share one launched game.
     */
    @BeforeAll
    static void up() {
        GameLaunch.start();
    }

    @Test
    void firstFractalRequestsAttacksFromTheClientOnly() {
        // Each test only names a nested class; all of its assertions are in that class's main
        // method.
        GameLaunch.run(FractalSides.class);
    }

    @Test
    void paradoxMachineSnapshotsNonContainerBlocks() {
        GameLaunch.run(ParadoxBlocks.class);
    }

    @Test
    void deviantProjectilesConvertDeepslateOres() {
        GameLaunch.run(DeviantOres.class);
    }

    @Test
    void builderWandPlacesFromLiveRayTraceAndCopiesGrates() {
        GameLaunch.run(WandPlacement.class);
    }

    /**
     * Each call builds a separate world, so blocks set in one scenario never show up in another.
     */
    static WorldServer world() {
        return new WorldServer(new WorldInfo(0), new WorldProvider(DimensionType.OVERWORLD), null);
    }

    /**
     * Writes the stack into field_70462_a at the index held in field_70461_c, replacing whatever
     * was there, and returns the same player so it can be used inline.
     */
    static <P extends EntityPlayer> P holding(P player, ItemStack stack) {
        player.field_71071_by.field_70462_a.set(player.field_71071_by.field_70461_c, stack);
        return player;
    }

    public static class FractalSides {
        public static void main(String[] args) {
            ItemStack fractal = new ItemStack(new ItemFirstFractal());
            // The send count is read first and the checks below compare against it, so packets
            // sent by earlier code do not affect the result.
            int before = ExtraBotanyNetwork.instance.sentToServer().size();
            EntityPlayerMP server = holding(new EntityPlayerMP(world(), "Kiana"), fractal);
            // Left-clicking a block on the server-side player must add nothing to the sent list.
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(server, new BlockPos(0, 64, 0), EnumFacing.UP));
            assertEquals(before, ExtraBotanyNetwork.instance.sentToServer().size(), "server side does nothing");

            WorldClient clientWorld = new WorldClient(new WorldInfo(0), new WorldProvider(DimensionType.OVERWORLD));
            // The same fractal stack is reused; only the player's side differs from the server
            // case above.
            EntityPlayerSP client = holding(new EntityPlayerSP(clientWorld, "Kiana"), fractal);
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(client, new BlockPos(0, 64, 0), EnumFacing.UP));
            // Two client events are posted, so the expected count of before + 2 means each of them
            // sends one request.
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(client));
            assertEquals(before + 2, ExtraBotanyNetwork.instance.sentToServer().size(), "client asks the server");
        }
    }

    /** A block whose tile exposes an item handler, as chests and machines do. */
    public static class Crate extends TileEntity {
        @Override
        public boolean hasCapability(Capability<?> capability, EnumFacing facing) {
            return capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY;
        }
    }

    public static class ParadoxBlocks {
        public static void main(String[] args) {
            WorldServer world = world();
            TileParadoxMachine machine = new TileParadoxMachine();
            // The machine sits at x = 0, and the three positions checked are x = 1, 2 and 3 on the
            // same row.
            world.func_175690_a(new BlockPos(0, 64, 0), machine);
            BlockPos stone = new BlockPos(1, 64, 0), crate = new BlockPos(2, 64, 0), air = new BlockPos(3, 64, 0);
            world.func_175656_a(stone, Blocks.field_150348_b.func_176223_P());
            world.func_175656_a(crate, Blocks.field_150346_d.func_176223_P());
            // The tile is attached after the block state is set at the same position, so the crate
            // position holds both.
            world.func_175690_a(crate, new Crate());
            assertTrue(machine.isBlockPosValid(stone), "plain block accepted");
            assertFalse(machine.isBlockPosValid(crate), "item container excluded");
            // Nothing is ever set at x = 3, so that position stays empty.
            assertFalse(machine.isBlockPosValid(air), "air excluded");
        }
    }

    public static class DeviantOres {
        public static void main(String[] args) {
            WorldServer world = world();
            BlockPos emerald = new BlockPos(0, 64, 0), iron = new BlockPos(4, 64, 0);
            // This ore carries a registry path and is expected to end as field_150475_bE, a
            // different block from its source state field_150348_b, so its result comes from the
            // path.
            world.func_175656_a(emerald, new BlockCompatDeepslateOre(Blocks.field_150348_b.func_176223_P())
                    .setRegistryName("futuredelight", "deepslate_emerald_ore").func_176223_P());
            // This ore has no registry name set, so its expected result can only come from its
            // source state.
            world.func_175656_a(iron, new BlockCompatDeepslateOre(Blocks.field_150366_p.func_176223_P()).func_176223_P());
            // Each projectile type goes through its own impact method; both hits land on the UP
            // face half a block into the target's x and z.
            new EntitySkullShot(world).func_70184_a(new RayTraceResult(new Vec3d(0.5, 65, 0.5), EnumFacing.UP, emerald));
            new EntityDeviantFireball(world).func_70227_a(new RayTraceResult(new Vec3d(4.5, 65, 0.5), EnumFacing.UP, iron));
            assertSame(Blocks.field_150475_bE, world.func_180495_p(emerald).func_177230_c(), "converted by registry path");
            assertSame(Blocks.field_150339_S, world.func_180495_p(iron).func_177230_c(), "converted by source state");
        }
    }

    /** A slab-like block: placed in the upper half when the face was hit above its middle. */
    public static class Slab extends Block {
        /**
         * Placement below sets this flag from where the face was hit.
         */
        static final PropertyBool TOP = PropertyBool.func_177716_a("top");

        public Slab() {
            super(Material.field_151576_e);
        }

        @Override
        protected BlockStateContainer func_180661_e() {
            return new BlockStateContainer(this, TOP);
        }

        @Override
        public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY,
                float hitZ, int meta, EntityLivingBase placer, EnumHand hand) {
            // The flag is set only for hitY strictly above 0.5: a hit at 0.2 gives false, one at
            // 0.7 gives true, and exactly 0.5 gives false.
            return func_176223_P().func_177226_a(TOP, hitY > 0.5F);
        }
    }

    public static class WandPlacement {
        public static void main(String[] args) {
            WorldServer world = world();
            EntityPlayerMP player = new EntityPlayerMP(world, "Builder");
            // Two blocks above the target block, with field_70125_A set to 90, so a trace from the
            // player goes straight down onto the block at (0, 64, 0).
            player.func_70107_b(0.5, 66, 0.5);
            player.field_70125_A = 90;
            // countItems always answers 64, so the worker never runs short of items, and a reach
            // of 5 covers the gap down to the target block.
            IPlayerShim shim = new IPlayerShim() {
                public EntityPlayer getPlayer() { return player; }
                public double getReachDistance() { return 5; }
                public int countItems(ItemStack itemStack) { return 64; }
            };
            BlockPos looked = new BlockPos(0, 64, 0);
            world.func_175656_a(looked, new Slab().func_176223_P());
            // The passed hitY of 0.2 would give TOP false under Slab's rule; the expected true can
            // only come from the worker tracing the top face itself, where the hit height is 1.0,
            // which is above 0.5.
            IBlockState slab = new WandWorker().getProperItemStack(() -> world, shim, new Point3d(0, 64, 0), 0.5F, 0.2F, 0.5F).placeBlockState;
            assertEquals(true, slab.func_177229_b(Slab.TOP), "top face hit in the live ray trace");

            BlockGrate grate = new BlockGrate(Material.field_151573_f, "hbm:steel_grate");
            // The slab at the same position is replaced by a grate with HEIGHT 5.
            world.func_175656_a(looked, grate.func_176223_P().func_177226_a(BlockGrate.HEIGHT, 5));
            // The call is the same as before; only the block at the looked-at position has
            // changed.
            IBlockState copy = new WandWorker().getProperItemStack(() -> world, shim, new Point3d(0, 64, 0), 0.5F, 0.2F, 0.5F).placeBlockState;
            assertEquals(5, copy.func_177229_b(BlockGrate.HEIGHT), "adjacent grate state copied");
        }
    }
}
