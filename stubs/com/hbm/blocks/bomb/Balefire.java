// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.blocks.bomb.Balefire (balefire: green fire that spreads into the blocks around it).
package com.hbm.blocks.bomb;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class Balefire extends Block {
    public Balefire() {
        super(Material.field_151581_o);
    }

    /** Each tick the fire takes over every horizontal neighbour that is not balefire yet. */
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        for (BlockPos next : new BlockPos[] {pos.func_177982_a(1, 0, 0), pos.func_177982_a(-1, 0, 0),
                pos.func_177982_a(0, 0, 1), pos.func_177982_a(0, 0, -1)}) {
            if (world.func_180495_p(next).func_177230_c() != this) world.func_175656_a(next, func_176223_P());
        }
    }
}
