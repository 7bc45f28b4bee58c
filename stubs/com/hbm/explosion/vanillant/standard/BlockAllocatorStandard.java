// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.explosion.vanillant.standard.BlockAllocatorStandard (every non-air block within the blast radius).
package com.hbm.explosion.vanillant.standard;

import java.util.HashSet;

import com.hbm.explosion.vanillant.ExplosionVNT;
import com.hbm.explosion.vanillant.interfaces.IBlockAllocator;

import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockAllocatorStandard implements IBlockAllocator {
    @Override
    public HashSet<BlockPos> allocate(ExplosionVNT explosion, World world, double x, double y, double z, float size) {
        HashSet<BlockPos> blocks = new HashSet<>();
        int r = (int) Math.ceil(size);
        BlockPos center = new BlockPos(x, y, z);
        // Unlike HBM's allocator, which casts rays weighed by blast resistance, this takes every
        // non-air block within the sphere.
        for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
            BlockPos pos = center.func_177982_a(dx, dy, dz);
            if (dx * dx + dy * dy + dz * dz <= size * size && world.func_180495_p(pos).func_177230_c() != Blocks.field_150350_a) blocks.add(pos);
        }
        return blocks;
    }
}
