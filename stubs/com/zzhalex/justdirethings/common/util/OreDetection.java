// Stand-in for Just Dire Things' com.zzhalex.justdirethings.common.util.OreDetection (tells ores from other blocks).
package com.zzhalex.justdirethings.common.util;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.ResourceLocation;

public final class OreDetection {
    private OreDetection() {
    }

    public static boolean isOreBlock(IBlockState state) {
        ResourceLocation id = state.func_177230_c().getRegistryName();
        return id != null && id.func_110623_a().endsWith("_ore");
    }
}
