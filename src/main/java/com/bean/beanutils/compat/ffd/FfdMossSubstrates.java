/*
 * Reports whether a block state counts as an extra moss substrate: either the block
 * Blocks.field_150351_n, or a block registered under farmers_future_delight with the path
 * deepslate or tuff. A null state gives false.
 */
package com.bean.beanutils.compat.ffd;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.ResourceLocation;

/** Extra moss substrates: gravel and Farmer's Future Delight deepslate and tuff. */
public final class FfdMossSubstrates {
    private FfdMossSubstrates() {
    }

    public static boolean isAdditionalSubstrate(IBlockState state) {
        if (state == null) return false;
        Block block = state.func_177230_c();
        if (block == Blocks.field_150351_n) return true;
        // The namespace and path must match exactly and case-sensitively, and a block with no
        // registry name is rejected.
        ResourceLocation id = block.getRegistryName();
        return id != null && "farmers_future_delight".equals(id.func_110624_b())
                && ("deepslate".equals(id.func_110623_a()) || "tuff".equals(id.func_110623_a()));
    }
}
