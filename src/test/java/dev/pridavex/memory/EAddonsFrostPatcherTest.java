/*
 * Runs the core mod's transformer over the addon's IceAndFireCompat bytes as it would see them on
 * a class path without Ice and Fire's api package. It then defines the result and drives the
 * compat class's static frost methods by reflection on a player entity. The first test expects
 * freezing and clearing to go through the FrozenEntityProperties kept by EntityPropertiesHandler,
 * with the capability left untouched. The second expects the same array back wherever no rewrite
 * is due: with the api visible, and on a second pass over legacy output.
 */
package dev.pridavex.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.junit.jupiter.api.Test;

import com.github.alexthe666.iceandfire.api.InFCapabilities;
import com.github.alexthe666.iceandfire.entity.FrozenEntityProperties;

import net.ilexiconn.llibrary.server.entity.EntityPropertiesHandler;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;

/** Enigmatic Addons' Ice and Fire compat under the legacy Ice and Fire, which lacks the capability API. */
class EAddonsFrostPatcherTest {
    /**
     * The class that is both handed to the transformer and defined from its output.
     */
    static final String NAME = "net.mx.eaddons.compat.IceAndFireCompat";

    /** A class path with legacy Ice and Fire installed instead of the one the addon was built against; the core mod loads from it. */
    static final ClassLoader LEGACY = new ClassLoader(EAddonsFrostPatcherTest.class.getClassLoader()) {
        @Override
        public URL getResource(String name) {
            // Only resource lookups are hidden: a class under the api package still loads through
            // the parent, so the legacy view holds just for code that probes with getResource.
            return name.startsWith("com/github/alexthe666/iceandfire/api/") ? null : super.getResource(name);
        }

        @Override
        protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // Classes of this package are defined again here from their own .class files, so the
            // transformer, and anything it loads from the package, resolves resources through this
            // loader. A name already defined here goes to super, which returns that copy; defining
            // it a second time would throw LinkageError.
            if (!name.startsWith("dev.pridavex.memory.") || findLoadedClass(name) != null) return super.loadClass(name, resolve);
            try {
                byte[] bytes = bytes(name);
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    };

    static byte[] bytes(String name) throws IOException {
        // The binary name becomes a resource at the class-path root, e.g. a.b.C becomes
        // /a/b/C.class.
        try (InputStream in = EAddonsFrostPatcherTest.class.getResourceAsStream("/" + name.replace('.', '/') + ".class")) {
            return in.readAllBytes();
        }
    }

    /** The core mod's transformer as FML runs it, loaded from the legacy class path. */
    static byte[] transformLegacy(byte[] bytes) throws Exception {
        // The class loaded here is LEGACY's own copy, distinct from the test's
        // ResourcePathTransformer, so the instance is cast to IClassTransformer, which both copies
        // share through the parent loader; the same name goes in as both names.
        return ((IClassTransformer) LEGACY.loadClass(ResourcePathTransformer.class.getName()).getConstructor().newInstance())
                .transform(NAME, NAME, bytes);
    }

    @Test
    void freezesThroughLegacyFrozenProperties() throws Exception {
        byte[] patched = transformLegacy(bytes(NAME));
        // The patched class is defined in a child of LEGACY, so its references to other classes
        // resolve through the legacy view.
        Class<?> compat = new ClassLoader(LEGACY) {
            Class<?> define() {
                return defineClass(NAME, patched, 0, patched.length);
            }
        }.define();
        EntityLivingBase target = new EntityPlayerMP(new WorldServer(new WorldInfo(0),
                new WorldProvider(DimensionType.OVERWORLD), null), "Frosty");

        // A null receiver works because these compat methods are static.
        compat.getMethod("renderFrost", EntityLivingBase.class).invoke(null, target);
        // The properties are read straight from the handler, so these checks see the legacy state
        // independently of the compat class's own isFrozenByIaf answer.
        FrozenEntityProperties frozen = EntityPropertiesHandler.INSTANCE.getProperties(target, FrozenEntityProperties.class);
        assertTrue(frozen.isFrozen);
        assertEquals(5, frozen.ticksUntilUnfrozen);
        assertEquals(true, compat.getMethod("isFrozenByIaf", EntityLivingBase.class).invoke(null, target));
        assertFalse(InFCapabilities.getEntityEffectCapability(target).isFrozen(), "capability API not used");

        // Clearing is checked on the object read before, so the handler must keep and mutate that
        // same properties instance.
        compat.getMethod("clearFrost", EntityLivingBase.class).invoke(null, target);
        assertFalse(frozen.isFrozen);
    }

    @Test
    void compatibleClassLoadsUnchanged() throws Exception {
        byte[] original = bytes(NAME);
        // Loaded through the test's own loader, where the api package is visible, the transformer
        // must return the input array itself.
        assertSame(original, new ResourcePathTransformer().transform(NAME, NAME, original), "capability API installed");
        byte[] legacy = transformLegacy(original);
        // Feeding the legacy output through again must return that very array.
        assertSame(legacy, transformLegacy(legacy), "already freezes through legacy Ice and Fire");
    }
}
