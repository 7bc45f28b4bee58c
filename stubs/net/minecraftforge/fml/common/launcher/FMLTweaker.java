// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.launcher.FMLTweaker (finds core mods and mixin configs in manifests).
package net.minecraftforge.fml.common.launcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import net.minecraft.launchwrapper.ITweaker;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;
import org.spongepowered.asm.mixin.Mixins;

public class FMLTweaker implements ITweaker {
    public static final List<String> CORE_PLUGINS = new ArrayList<>();
    public static final List<String> MIXIN_CONFIGS = new ArrayList<>();
    public static final List<File> MOD_SOURCES = new ArrayList<>();

    private final List<String> args = new ArrayList<>();
    private File gameDir;

    @Override
    public void acceptOptions(List<String> args, File gameDir, File assetsDir, String profile) {
        this.args.addAll(args);
        this.gameDir = gameDir;
    }

    @Override
    public void injectIntoClassLoader(LaunchClassLoader classLoader) {
        classLoader.addClassLoaderExclusion("net.minecraftforge.fml.relauncher.");
        for (URL url : classLoader.getSources()) {
            File source;
            try {
                source = new File(url.toURI());
            } catch (URISyntaxException | IllegalArgumentException e) {
                continue;
            }
            Manifest manifest = manifest(source);
            String plugin = manifest == null ? null : manifest.getMainAttributes().getValue("FMLCorePlugin");
            if (source.isDirectory() || (manifest != null && "true".equalsIgnoreCase(
                    manifest.getMainAttributes().getValue("FMLCorePluginContainsFMLMod"))))
                MOD_SOURCES.add(source);
            // Core plugins load in classpath order, ignoring the sorting index Forge uses to order
            // them.
            if (plugin != null) loadCorePlugin(classLoader, plugin.trim(), source);
            String configs = manifest == null ? null : manifest.getMainAttributes().getValue("MixinConfigs");
            if (configs != null)
                for (String config : configs.split(","))
                    if (!config.isBlank() && !MIXIN_CONFIGS.contains(config.trim())) MIXIN_CONFIGS.add(config.trim());
        }
    }

    private static Manifest manifest(File source) {
        try {
            if (source.isDirectory()) {
                File file = new File(source, "META-INF/MANIFEST.MF");
                if (!file.isFile()) return null;
                try (InputStream in = Files.newInputStream(file.toPath())) {
                    return new Manifest(in);
                }
            }
            if (!source.isFile()) return null;
            try (JarFile jar = new JarFile(source)) {
                return jar.getManifest();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private void loadCorePlugin(LaunchClassLoader classLoader, String name, File source) {
        if (CORE_PLUGINS.contains(name)) return;
        try {
            classLoader.addTransformerExclusion(name);
            Class<?> type = Class.forName(name, true, classLoader);
            IFMLLoadingPlugin.TransformerExclusions exclusions = type.getAnnotation(IFMLLoadingPlugin.TransformerExclusions.class);
            if (exclusions != null)
                for (String exclusion : exclusions.value()) classLoader.addTransformerExclusion(exclusion);
            // Never runs the plugin's setup class, which Forge instantiates and calls.
            IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) type.getDeclaredConstructor().newInstance();
            Map<String, Object> data = new HashMap<>();
            data.put("mcLocation", gameDir);
            data.put("coremodList", new ArrayList<>(CORE_PLUGINS));
            // Always true here, while Forge passes true only outside a development environment.
            data.put("runtimeDeobfuscationEnabled", Boolean.TRUE);
            data.put("coremodLocation", source);
            plugin.injectData(data);
            String[] transformers = plugin.getASMTransformerClass();
            if (transformers != null)
                for (String transformer : transformers) classLoader.registerTransformer(transformer);
            CORE_PLUGINS.add(name);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Could not load core plugin " + name + " from " + source, e);
        }
    }

    @Override
    public String getLaunchTarget() {
        // Hands control to StandInGame, whereas Forge launches Minecraft's own client or server
        // main class.
        return "net.minecraftforge.fml.common.StandInGame";
    }

    @Override
    public String[] getLaunchArguments() {
        for (String config : MIXIN_CONFIGS) Mixins.addConfiguration(config);
        List<String> out = new ArrayList<>(args);
        out.add("--gameDir");
        out.add(gameDir.getPath());
        return out.toArray(new String[0]);
    }
}
