// Stand-in for InfinityLib's com.infinityraider.infinitylib.render.tessellation.TessellatorBakedQuad (patch target of InfinityItemPatcher).
package com.infinityraider.infinitylib.render.tessellation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.util.EnumFacing;

public class TessellatorBakedQuad {
    private static final TessellatorBakedQuad INSTANCE = new TessellatorBakedQuad();

    private final List<BakedQuad> quads = new ArrayList<>();
    private boolean drawing;
    private int tintIndex = -1;

    private TessellatorBakedQuad() {
    }

    public static TessellatorBakedQuad getInstance() {
        return INSTANCE;
    }

    public void startDrawingQuads() {
        if (drawing) throw new IllegalStateException("Already tessellating!");
        drawing = true;
        quads.clear();
    }

    public void setColorIndex(int index) {
        tintIndex = index;
    }

    public void addQuad(int[] vertexData, EnumFacing face) {
        if (!drawing) throw new IllegalStateException("Not tessellating!");
        quads.add(new BakedQuad(vertexData, tintIndex, face, null));
    }

    /** Ends tessellation and hands over the quads built since startDrawingQuads. */
    public List<BakedQuad> getQuads() {
        if (!drawing) throw new IllegalStateException("Not tessellating!");
        drawing = false;
        tintIndex = -1;
        List<BakedQuad> built = new ArrayList<>(quads);
        quads.clear();
        return built;
    }
}
