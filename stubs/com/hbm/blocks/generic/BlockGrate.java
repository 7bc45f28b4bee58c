// Stand-in for HBM's NTM 1.12's com.hbm.blocks.generic.BlockGrate (a steel grate plate at one of eight heights).
package com.hbm.blocks.generic;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockGrate extends Block {
    public static final PropertyInteger HEIGHT = PropertyInteger.func_177719_a("height", 0, 7);

    public BlockGrate(Material material, String name) {
        super(material);
        setRegistryName(name);
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, HEIGHT);
    }

    /** The plate sits at the height, in eighths, where the clicked face was hit. */
    @Override
    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ,
            int meta, EntityLivingBase placer, EnumHand hand) {
        return func_176223_P().func_177226_a(HEIGHT, Math.min(7, (int) (hitY * 8)));
    }
}
