// Stand-in for Minecraft 1.12.2's net.minecraft.client.resources.AbstractResourcePack (host game; members under their SRG names).
package net.minecraft.client.resources;

import net.minecraft.util.ResourceLocation;

public abstract class AbstractResourcePack {
    private static String func_110592_c(ResourceLocation location) {
        return String.format("%s/%s/%s", "assets", location.func_110624_b(), location.func_110623_a());
    }
}
