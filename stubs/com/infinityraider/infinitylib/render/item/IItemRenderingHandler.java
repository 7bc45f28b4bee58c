// Stand-in for InfinityLib's com.infinityraider.infinitylib.render.item.IItemRenderingHandler (what an item model draws).
package com.infinityraider.infinitylib.render.item;

import com.infinityraider.infinitylib.render.tessellation.TessellatorBakedQuad;
import net.minecraft.item.ItemStack;

public interface IItemRenderingHandler {
    void renderItemAsBlock(TessellatorBakedQuad tessellator, ItemStack stack);
}
