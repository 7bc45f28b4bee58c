/*
 * Checks inside the launched game that startup produced the mod's visible effects: the config file
 * with its categories, the /beansnowtrace command, the resource-path transformer in the launch
 * loader, and an applied mixin.
 */
package com.bean.beanutils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bean.beanutils.compat.polymorphae2.PatternAccess;

import net.minecraft.launchwrapper.Launch;
import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.FMLCommonHandler;

/** The README start: core mod, mixin config, @Mod lifecycle, config file and command. */
class StartTest {
    @BeforeAll
    static void up() {
        GameLaunch.start();
    }

    @Test
    void startsTheModAsTheGameDoes() {
        GameLaunch.run(Started.class);
    }

    public static class Started {
        public static void main(String[] args) throws Exception {
            // The file is looked up under the launch's game directory, which GameLaunch.start
            // points at a temporary directory when no --gameDir is given.
            File file = new File(Launch.minecraftHome, "config/beanutils.cfg");
            assertTrue(file.isFile(), file + " written");
            assertTrue(new Configuration(file).getCategoryNames().containsAll(List.of("combat", "hbm explosions",
                    "ae2 meteorite lootr", "divinerpgTinkers")), "config categories");

            assertTrue(FMLCommonHandler.instance().getMinecraftServerInstance().func_71187_D().func_71555_a()
                    .containsKey("beansnowtrace"), "/beansnowtrace registered");

            // Transformers are compared by class name, so the check only needs the core plugin's
            // transformer to be registered.
            List<String> transformers = Launch.classLoader.getTransformers().stream()
                    .map(IClassTransformer::getClass).map(Class::getName).toList();
            assertTrue(transformers.contains("dev.pridavex.memory.ResourcePathTransformer"), transformers.toString());

            // The mixin config is applied: AE2's pattern encoder, loaded now, carries the mixin's interface.
            Class<?> encoder = Class.forName("appeng.container.implementations.ContainerPatternEncoder");
            // Class.forName above uses the loader of Started, which GameLaunch.run loaded through
            // the launch class loader, so the encoder class passed through the mixin transformer.
            assertTrue(PatternAccess.class.isAssignableFrom(encoder), "mixin applied");
        }
    }
}
