// Stand-in for Minecraft 1.12.2's net.minecraft.client.renderer.block.model.BakedQuad (host game; members under their SRG names).
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.EnumFacing;

public class BakedQuad {
    protected final int field_178213_b;

    /**
     * Stores only tintIndex, unlike vanilla.
     */
    public BakedQuad(int[] vertexData, int tintIndex, EnumFacing face, TextureAtlasSprite sprite) {
        this.field_178213_b = tintIndex;
    }

    public int func_178211_c() {
        return field_178213_b;
    }
}
