// Stand-in for Minecraft 1.12.2's net.minecraft.world.chunk.Chunk (host game; members under their SRG names).
package net.minecraft.world.chunk;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A 16x16 column of the world; block and tile data live in the World's maps. */
public class Chunk {
    public enum EnumCreateEntityType { IMMEDIATE, QUEUED, CHECK }

    private final World field_76637_e;

    public Chunk(World world, int x, int z) {
        this.field_76637_e = world;
    }

    /** The tile at pos; IMMEDIATE creates it when the block there has one and it is missing. */
    public TileEntity func_177424_a(BlockPos pos, EnumCreateEntityType type) {
        TileEntity tile = field_76637_e.field_147482_g.get(pos);
        // QUEUED creates nothing here, and an invalidated tile is still returned; the game queues
        // creation and drops invalid tiles.
        if (tile == null && type == EnumCreateEntityType.IMMEDIATE) {
            IBlockState state = field_76637_e.func_180495_p(pos);
            if (state.func_177230_c().hasTileEntity(state)) {
                tile = state.func_177230_c().createTileEntity(field_76637_e, state);
                if (tile != null) field_76637_e.func_175690_a(pos, tile);
            }
        }
        return tile;
    }
}
