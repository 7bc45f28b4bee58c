// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.explosion.vanillant.ExplosionVNT (HBM's modular blast: an allocator picks the blocks, then they are destroyed).
package com.hbm.explosion.vanillant;

import java.util.HashSet;

import com.hbm.explosion.vanillant.interfaces.IBlockAllocator;
import com.hbm.explosion.vanillant.standard.BlockAllocatorStandard;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ExplosionVNT {
    public World world;
    public double posX, posY, posZ;
    public float size;
    public IBlockAllocator blockAllocator = new BlockAllocatorStandard();

    public ExplosionVNT(World world, double x, double y, double z, float size) {
        this.world = world;
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.size = size;
    }

    public void explode() {
        HashSet<BlockPos> affectedBlocks = blockAllocator.allocate(this, world, posX, posY, posZ, size);
        for (BlockPos pos : affectedBlocks) world.func_175698_g(pos);
    }
}
