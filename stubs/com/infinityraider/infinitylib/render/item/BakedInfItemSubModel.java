// Stand-in for InfinityLib's com.infinityraider.infinitylib.render.item.BakedInfItemSubModel (patch target of InfinityItemPatcher).
package com.infinityraider.infinitylib.render.item;

import com.google.common.collect.ImmutableList;
import com.infinityraider.infinitylib.render.tessellation.TessellatorBakedQuad;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;

public class BakedInfItemSubModel {
    private final ItemStack stack;
    private final IItemRenderingHandler renderer;

    public BakedInfItemSubModel(ItemStack stack, IItemRenderingHandler renderer) {
        this.stack = stack;
        this.renderer = renderer;
    }

    public ImmutableList<BakedQuad> getQuads(IBlockState state, EnumFacing side, long rand) {
        TessellatorBakedQuad tessellator = TessellatorBakedQuad.getInstance();
        tessellator.startDrawingQuads();
        renderer.renderItemAsBlock(tessellator, stack);
        return ImmutableList.copyOf(tessellator.getQuads());
    }
}
