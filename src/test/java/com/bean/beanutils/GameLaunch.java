package com.bean.beanutils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.launchwrapper.Launch;

/** Starts the stand-in game once per JVM and runs test actions inside it, through the LaunchClassLoader. */
public final class GameLaunch {
    /**
     * Guarded by the synchronized start. Later calls return at once, and their arguments are
     * ignored.
     */
    private static boolean started;

    private GameLaunch() {
    }

    /** Launch.main with these arguments; without --gameDir the game runs in a fresh temporary directory. */
    public static synchronized void start(String... launchArgs) {
        if (started) return;
        started = true;
        List<String> args = new ArrayList<>(Arrays.asList(launchArgs));
        if (!args.contains("--gameDir")) {
            try {
                // The temporary game directory is deleted at JVM shutdown.
                Path dir = Files.createTempDirectory("beanutils-run");
                args.add("--gameDir");
                args.add(dir.toString());
                Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                    try (Stream<Path> files = Files.walk(dir)) {
                        // Reverse order deletes children before their directories. Failed deletes
                        // are ignored.
                        files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
                    } catch (IOException ignored) {
                    }
                }));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Launch.main(args.toArray(new String[0]));
    }

    /** Loads the action's class through Launch.classLoader and runs its static main; rethrows what it threw. */
    public static void run(Class<?> action) {
        try {
            // Loading by name through Launch.classLoader makes the action, and what it touches,
            // use the transformed classes, not this loader's copies.
            Class.forName(action.getName(), true, Launch.classLoader).getMethod("main", String[].class)
                    .invoke(null, (Object) new String[0]);
        } catch (InvocationTargetException e) {
            // Assertion failures are Errors. They are rethrown as they are, so JUnit reports them
            // directly.
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
