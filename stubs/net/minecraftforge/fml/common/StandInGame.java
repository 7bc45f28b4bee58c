// Stand-in for the game start FML drives in Minecraft 1.12.2 (Minecraft's main + FML's Loader lifecycle), no window.
package net.minecraftforge.fml.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.discovery.ASMDataTable;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLLoadCompleteEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.launcher.FMLTweaker;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

public final class StandInGame {
    private static final String MOD = "net.minecraftforge.fml.common.Mod";
    private static final String SUBSCRIBER = MOD + "$EventBusSubscriber";

    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) opts.put(args[i], args[i + 1]);
        Loader.setLoadedMods(Arrays.asList(opts.getOrDefault("--mods", String.join(",", Loader.STAND_IN_MODS)).split(",")));
        Side side = Side.valueOf(opts.getOrDefault("--side", "CLIENT").toUpperCase());
        FMLCommonHandler.instance().side = side;
        File gameDir = new File(opts.getOrDefault("--gameDir", "run"));
        File configDir = new File(gameDir, "config");

        ASMDataTable asm = new ASMDataTable();
        for (File source : FMLTweaker.MOD_SOURCES) scan(source, asm);

        // Mods are built and dispatched in modid order, while FML orders them by their declared
        // dependencies.
        Map<String, Object> mods = new TreeMap<>();
        for (ASMDataTable.ASMData data : asm.getAll(MOD)) {
            String modid = (String) data.getAnnotationInfo().get("modid");
            // The first class seen for a modid wins and later ones are skipped, whereas FML stops
            // with a duplicate mods error.
            if (Loader.isModLoaded(modid) && !mods.containsKey(modid))
                mods.put(modid, Class.forName(data.getClassName()).getDeclaredConstructor().newInstance());
        }
        for (ASMDataTable.ASMData data : asm.getAll(SUBSCRIBER)) {
            Object sides = data.getAnnotationInfo().get("value");
            String modid = (String) data.getAnnotationInfo().getOrDefault("modid", "");
            if ((sides == null || ((List<?>) sides).contains(side.name())) && (modid.isEmpty() || Loader.isModLoaded(modid)))
                MinecraftForge.EVENT_BUS.register(Class.forName(data.getClassName()));
        }

        for (Map.Entry<String, Object> mod : mods.entrySet())
            dispatch(mod.getValue(), new FMLPreInitializationEvent(mod.getKey(), configDir, asm));
        // Posts register events for blocks, items and recipes only, while Forge fires one for
        // every registry.
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(ForgeRegistries.BLOCKS));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(ForgeRegistries.ITEMS));
        if (side == Side.CLIENT) MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(ForgeRegistries.RECIPES));
        for (Object mod : mods.values()) dispatch(mod, new FMLInitializationEvent());
        for (Object mod : mods.values()) dispatch(mod, new FMLPostInitializationEvent());
        for (Object mod : mods.values()) dispatch(mod, new FMLLoadCompleteEvent());

        // Starts a server and fires server starting on either side right after load complete, and
        // fires no other server lifecycle event; Forge does this only when a world opens or a
        // dedicated server launches.
        MinecraftServer server = new MinecraftServer();
        FMLCommonHandler.instance().server = server;
        for (Object mod : mods.values()) dispatch(mod, new FMLServerStartingEvent(server));

        summary(side, mods.keySet(), configDir, server, asm);
        String run = opts.get("--run");
        if (run != null) invoke(Class.forName(run).getMethod("main", String[].class), null, new String[0]);
    }

    private static void dispatch(Object mod, Object event) throws Exception {
        for (Class<?> type = mod.getClass(); type != Object.class; type = type.getSuperclass())
            for (Method method : type.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(Mod.EventHandler.class) || method.getParameterCount() != 1
                        || method.getParameterTypes()[0] != event.getClass()) continue;
                method.setAccessible(true);
                invoke(method, mod, event);
            }
    }

    private static void invoke(Method method, Object target, Object arg) throws Exception {
        try {
            method.invoke(target, arg);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception cause) throw cause;
            throw (Error) e.getCause();
        }
    }

    private static void scan(File source, ASMDataTable asm) throws IOException {
        if (source.isDirectory()) {
            try (Stream<Path> files = Files.walk(source.toPath())) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator)
                    read(Files.readAllBytes(file), asm);
            }
            return;
        }
        try (JarFile jar = new JarFile(source)) {
            for (JarEntry entry : (Iterable<JarEntry>) jar.stream()::iterator)
                if (entry.getName().endsWith(".class"))
                    try (InputStream in = jar.getInputStream(entry)) {
                        read(in.readAllBytes(), asm);
                    }
        }
    }

    private static void read(byte[] bytes, ASMDataTable asm) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            String name;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                this.name = name.replace('/', '.');
            }

            // Records class annotations only, whereas FML's scan also records those on fields and
            // methods.
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                Map<String, Object> info = new LinkedHashMap<>();
                asm.addASMData(Type.getType(descriptor).getClassName(), name, info);
                return values(info, null);
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    private static AnnotationVisitor values(Map<String, Object> info, List<Object> array) {
        return new AnnotationVisitor(Opcodes.ASM9) {
            void put(String key, Object value) {
                if (array != null) array.add(value);
                else info.put(key, value);
            }

            @Override
            public void visit(String key, Object value) {
                put(key, value);
            }

            // Keeps an enum value as its constant name, so the side check compares side.name();
            // FML stores an enum holder here instead.
            @Override
            public void visitEnum(String key, String descriptor, String value) {
                put(key, value);
            }

            @Override
            public AnnotationVisitor visitArray(String key) {
                List<Object> list = new ArrayList<>();
                put(key, list);
                return values(null, list);
            }
        };
    }

    private static void summary(Side side, Iterable<String> mods, File configDir, MinecraftServer server, ASMDataTable asm) throws IOException {
        StringBuilder out = new StringBuilder("[Game] Started ").append(side).append(" with mods ")
                .append(String.join(", ", Loader.loadedMods())).append("; constructed @Mod ").append(String.join(", ", mods));
        out.append("\n[Game] Core plugins: ").append(FMLTweaker.CORE_PLUGINS);
        List<String> transformers = new ArrayList<>();
        for (IClassTransformer t : Launch.classLoader.getTransformers()) transformers.add(t.getClass().getName());
        out.append("\n[Game] Class transformers: ").append(transformers);
        out.append("\n[Game] Mixin configs: ").append(FMLTweaker.MIXIN_CONFIGS);
        for (ASMDataTable.ASMData data : asm.getAll("org.spongepowered.asm.mixin.Mixin")) {
            List<String> targets = new ArrayList<>();
            for (String key : new String[] {"value", "targets"})
                for (Object target : (List<?>) data.getAnnotationInfo().getOrDefault(key, List.of()))
                    targets.add(target instanceof Type type ? type.getClassName() : (String) target);
            List<String> applied = new ArrayList<>();
            for (String target : targets) {
                try {
                    for (Method method : Class.forName(target, false, Launch.classLoader).getDeclaredMethods()) {
                        MixinMerged merged = method.getAnnotation(MixinMerged.class);
                        if (merged != null && merged.mixin().equals(data.getClassName())) {
                            applied.add(target);
                            break;
                        }
                    }
                } catch (ClassNotFoundException absent) {
                }
            }
            out.append("\n[Game] Mixin ").append(data.getClassName()).append(" applied to ").append(applied);
        }
        File[] configs = configDir.listFiles((dir, file) -> file.endsWith(".cfg"));
        if (configs != null) {
            Arrays.sort(configs, Comparator.comparing(File::getName));
            for (File config : configs)
                out.append("\n[Game] Config ").append(config.getPath()).append(": categories ")
                        .append(new Configuration(config).getCategoryNames());
        }
        out.append("\n[Game] Items: ").append(ForgeRegistries.ITEMS.getKeys()).append(", models ").append(ModelLoader.customModels());
        out.append("\n[Game] Recipes: ").append(ForgeRegistries.RECIPES.getKeys().size());
        out.append("\n[Game] Server commands: ").append(server.func_71187_D().func_71555_a().keySet());
        System.out.println(out);
    }
}
