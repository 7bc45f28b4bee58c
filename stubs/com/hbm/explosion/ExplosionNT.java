// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.explosion.ExplosionNT (HBM's vanilla-style explosion with its own block pass).
package com.hbm.explosion;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;

public class ExplosionNT extends Explosion {
    public ExplosionNT(World world, Entity exploder, double x, double y, double z, float strength) {
        super(world, exploder, x, y, z, strength, false, true);
    }

    public void explode() {
        func_77278_a();
        func_77279_a(false);
    }

    /** Drops and removes every affected block. */
    @Override
    public void func_77279_a(boolean spawnParticles) {
        // Unlike vanilla Explosion's block pass, no sound, particles or fire come from this loop,
        // and canDropFromExplosion is never checked, so every non-air block may drop.
        for (BlockPos pos : func_180343_e()) {
            IBlockState state = field_77287_j.func_180495_p(pos);
            Block block = state.func_177230_c();
            if (block != Blocks.field_150350_a) {
                block.func_180653_a(field_77287_j, pos, state, 1.0F / field_77280_f, 0);
                block.onBlockExploded(field_77287_j, pos, this);
            }
        }
    }
}
