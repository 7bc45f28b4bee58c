// Stand-in for Minecraft 1.12.2's net.minecraft.advancements.Advancement (host game; members under their SRG names).
package net.minecraft.advancements;

import net.minecraft.util.ResourceLocation;

public class Advancement {
    private final ResourceLocation field_192081_d;

    public Advancement(ResourceLocation id) { this.field_192081_d = id; }

    public ResourceLocation func_192067_g() { return field_192081_d; }
}
