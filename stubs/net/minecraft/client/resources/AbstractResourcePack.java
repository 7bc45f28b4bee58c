// Stand-in for Minecraft 1.12.2's net.minecraft.client.resources.AbstractResourcePack (host game; members under their SRG names).
package net.minecraft.client.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

/** A resource pack read by asset path: assets/<namespace>/<path>. */
public abstract class AbstractResourcePack {
    protected final File field_110597_b;

    public AbstractResourcePack(File file) {
        this.field_110597_b = file;
    }

    private static String func_110592_c(ResourceLocation location) {
        return String.format("%s/%s/%s", "assets", location.func_110624_b(), location.func_110623_a());
    }

    public InputStream func_110590_a(ResourceLocation location) throws IOException {
        return this.func_110591_a(func_110592_c(location));
    }

    protected abstract InputStream func_110591_a(String name) throws IOException;
}
