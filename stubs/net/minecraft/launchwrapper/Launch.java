// Stand-in for LaunchWrapper's net.minecraft.launchwrapper.Launch (entry point: loader, tweakers, then the game).
package net.minecraft.launchwrapper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Launch {
    /**
     * The tweakers are fixed here; LaunchWrapper takes them from --tweakClass arguments and falls
     * back to its vanilla tweaker.
     */
    private static final String[] TWEAKERS = {
        "net.minecraftforge.fml.common.launcher.FMLTweaker", "org.spongepowered.asm.launch.MixinTweaker"};

    public static File minecraftHome;
    public static Map<String, Object> blackboard;
    public static LaunchClassLoader classLoader;

    /**
     * Only --gameDir is read here, and every other argument goes to the tweakers as an option;
     * LaunchWrapper also reads --assetsDir and --version.
     */
    public static void main(String[] args) {
        List<String> options = new ArrayList<>();
        File gameDir = new File("run");
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir") && i + 1 < args.length) gameDir = new File(args[++i]);
            else options.add(args[i]);
        }
        // Failures are thrown on to the caller here; LaunchWrapper logs them and exits with status
        // 1.
        try {
            launch(options, gameDir.getAbsoluteFile());
        } catch (ReflectiveOperationException e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        }
    }

    private static void launch(List<String> options, File gameDir) throws ReflectiveOperationException {
        minecraftHome = gameDir;
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            try {
                urls.add(new File(entry).getAbsoluteFile().toURI().toURL());
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(entry, e);
            }
        }
        classLoader = new LaunchClassLoader(urls.toArray(new URL[0]));
        Thread.currentThread().setContextClassLoader(classLoader);

        blackboard = new HashMap<>();
        List<String> tweakClassNames = new ArrayList<>(List.of(TWEAKERS));
        List<String> argumentList = new ArrayList<>();
        List<ITweaker> tweaks = new ArrayList<>();
        blackboard.put("TweakClasses", tweakClassNames);
        blackboard.put("ArgumentList", argumentList);
        blackboard.put("Tweaks", tweaks);

        Set<String> seen = new HashSet<>();
        List<ITweaker> all = new ArrayList<>();
        ITweaker primary = null;
        while (!tweakClassNames.isEmpty()) {
            for (String name : new ArrayList<>(tweakClassNames)) {
                tweakClassNames.remove(name);
                if (!seen.add(name)) continue;
                classLoader.addClassLoaderExclusion(name.substring(0, name.lastIndexOf('.')));
                ITweaker tweaker = (ITweaker) Class.forName(name, true, classLoader).getDeclaredConstructor().newInstance();
                tweaks.add(tweaker);
                if (primary == null) primary = tweaker;
            }
            for (ITweaker tweaker : new ArrayList<>(tweaks)) {
                tweaker.acceptOptions(options, gameDir, new File(gameDir, "assets"), null);
                tweaker.injectIntoClassLoader(classLoader);
                all.add(tweaker);
                tweaks.remove(tweaker);
            }
        }
        for (ITweaker tweaker : all) argumentList.addAll(List.of(tweaker.getLaunchArguments()));

        Class<?> game = Class.forName(primary.getLaunchTarget(), false, classLoader);
        game.getMethod("main", String[].class).invoke(null, (Object) argumentList.toArray(new String[0]));
    }
}
