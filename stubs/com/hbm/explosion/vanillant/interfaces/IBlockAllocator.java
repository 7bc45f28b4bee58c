// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.explosion.vanillant.interfaces.IBlockAllocator (picks the blocks a VNT blast destroys).
package com.hbm.explosion.vanillant.interfaces;

import java.util.HashSet;

import com.hbm.explosion.vanillant.ExplosionVNT;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public interface IBlockAllocator {
    HashSet<BlockPos> allocate(ExplosionVNT explosion, World world, double x, double y, double z, float size);
}
