/*
 * Feeds the game's AbstractResourcePack bytes to ResourcePathTransformer and checks that the
 * "%s/%s/%s" constant is gone from the class file. It then defines the result and calls its static
 * path builder func_110592_c on a beanutils location, expecting assets, then the namespace, then
 * the path. It also expects the same array back in two cases: from ResourcePathPatcher.patch on
 * already rewritten bytes, and from the transformer for a class of another name.
 */
package dev.pridavex.memory;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

import net.minecraft.util.ResourceLocation;

/** The game's AbstractResourcePack builds its asset path without String.format. */
class ResourcePathPatcherTest {
    static final String NAME = "net.minecraft.client.resources.AbstractResourcePack";

    static byte[] original() throws Exception {
        try (InputStream in = ResourcePathPatcherTest.class.getResourceAsStream("/" + NAME.replace('.', '/') + ".class")) {
            return in.readAllBytes();
        }
    }

    @Test
    void assetPathIsBuiltDirectly() throws Exception {
        ResourcePathTransformer transformer = new ResourcePathTransformer();
        byte[] patched = transformer.transform(NAME, NAME, original());
        // ISO-8859-1 maps each byte to one char, so the raw class file can be searched for the
        // ASCII constant.
        assertFalse(new String(patched, "ISO-8859-1").contains("%s/%s/%s"), "format string left in the class");
        Class<?> pack = new ClassLoader(getClass().getClassLoader()) {
            Class<?> define() { return defineClass(NAME, patched, 0, patched.length); }
        }.define();
        // Reached through getDeclaredMethod and setAccessible, so the method need not be public.
        Method name = pack.getDeclaredMethod("func_110592_c", ResourceLocation.class);
        name.setAccessible(true);
        assertEquals("assets/beanutils/textures/items/universal_press.png",
                name.invoke(null, new ResourceLocation("beanutils", "textures/items/universal_press.png")));
        // Already rewritten or not the game's class: the same array comes back.
        assertSame(patched, ResourcePathPatcher.patch(patched));
        // The clone is a distinct array holding the game's bytes, so assertSame shows the
        // transformer returned its own input when the name is not the game's class.
        byte[] other = original().clone();
        assertSame(other, transformer.transform("some.other.Pack", "some.other.Pack", other));
    }
}
