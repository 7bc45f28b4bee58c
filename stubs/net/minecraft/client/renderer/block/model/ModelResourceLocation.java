// Stand-in for Minecraft 1.12.2's net.minecraft.client.renderer.block.model.ModelResourceLocation (host game; members under their SRG names).
package net.minecraft.client.renderer.block.model;

import net.minecraft.util.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    /**
     * Keeps the variant's case, whereas Minecraft lowercases it.
     */
    public ModelResourceLocation(String id, String variant) {
        super(id);
        this.variant = variant;
    }

    @Override public String toString() { return super.toString() + "#" + variant; }
    @Override public boolean equals(Object o) { return super.equals(o) && o instanceof ModelResourceLocation m && variant.equals(m.variant); }
    @Override public int hashCode() { return 31 * super.hashCode() + variant.hashCode(); }
}
