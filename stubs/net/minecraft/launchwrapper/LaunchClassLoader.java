// Stand-in for LaunchWrapper's net.minecraft.launchwrapper.LaunchClassLoader (loads and transforms game and mod classes).
package net.minecraft.launchwrapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LaunchClassLoader extends URLClassLoader {
    static {
        ClassLoader.registerAsParallelCapable();
    }

    private final List<URL> sources;
    private final ClassLoader parent = getClass().getClassLoader();
    private final List<IClassTransformer> transformers = new ArrayList<>(2);
    private final Map<String, Class<?>> cachedClasses = new ConcurrentHashMap<>();
    private final Set<String> invalidClasses = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> classLoaderExceptions = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> transformerExceptions = Collections.synchronizedSet(new HashSet<>());
    private IClassNameTransformer renameTransformer;

    public LaunchClassLoader(URL[] sources) {
        // The platform loader is the parent here; LaunchWrapper passes null, so only the bootstrap
        // loader sits above it.
        super(sources, ClassLoader.getPlatformClassLoader());
        this.sources = new ArrayList<>(Arrays.asList(sources));
        // This stub shares more prefixes than LaunchWrapper, which does not share javax., jdk. or
        // test libraries, and it skips transforming all of com.google. rather than only
        // com.google.common.
        for (String shared : new String[] {"java.", "javax.", "jdk.", "sun.", "org.lwjgl.", "org.apache.logging.",
                "net.minecraft.launchwrapper.", "org.junit.", "org.opentest4j.", "org.apiguardian."})
            addClassLoaderExclusion(shared);
        for (String untransformed : new String[] {"org.objectweb.asm.", "com.google.", "argo.", "org.bouncycastle."})
            addTransformerExclusion(untransformed);
    }

    public void registerTransformer(String transformerClassName) {
        try {
            IClassTransformer transformer = (IClassTransformer) loadClass(transformerClassName).getDeclaredConstructor().newInstance();
            synchronized (transformers) {
                transformers.add(transformer);
            }
            if (transformer instanceof IClassNameTransformer names && renameTransformer == null) renameTransformer = names;
        } catch (ReflectiveOperationException | ClassCastException e) {
            // A transformer that cannot be registered throws here; LaunchWrapper logs the error
            // and carries on without that transformer.
            throw new IllegalStateException("Could not register transformer " + transformerClassName, e);
        }
    }

    public List<IClassTransformer> getTransformers() {
        synchronized (transformers) {
            // A snapshot copy is returned here; LaunchWrapper returns a live unmodifiable view of
            // its list.
            return Collections.unmodifiableList(new ArrayList<>(transformers));
        }
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        if (invalidClasses.contains(name)) throw new ClassNotFoundException(name);
        if (startsWithAny(name, classLoaderExceptions)) return parent.loadClass(name);
        Class<?> cached = cachedClasses.get(name);
        if (cached != null) return cached;
        if (startsWithAny(name, transformerExceptions)) {
            try {
                Class<?> type = super.findClass(name);
                cachedClasses.put(name, type);
                return type;
            } catch (ClassNotFoundException e) {
                invalidClasses.add(name);
                throw e;
            }
        }
        try {
            String transformedName = renameTransformer == null ? name : renameTransformer.remapClassName(name);
            String untransformedName = renameTransformer == null ? name : renameTransformer.unmapClassName(name);
            cached = cachedClasses.get(transformedName);
            if (cached != null) return cached;
            byte[] bytes = getClassBytes(untransformedName);
            for (IClassTransformer transformer : getTransformers())
                bytes = transformer.transform(untransformedName, transformedName, bytes);
            if (bytes == null) throw new ClassNotFoundException(name);
            Class<?> type = defineClass(transformedName, bytes, 0, bytes.length, codeSource(untransformedName));
            cachedClasses.put(transformedName, type);
            return type;
        } catch (Throwable e) {
            invalidClasses.add(name);
            if (e instanceof ClassNotFoundException cnf && cnf.getCause() == null) throw cnf;
            throw new ClassNotFoundException(name, e);
        }
    }

    private CodeSource codeSource(String name) throws MalformedURLException {
        String path = name.replace('.', '/') + ".class";
        URL url = findResource(path);
        if (url == null) return null;
        String location = url.toString();
        location = location.startsWith("jar:") ? location.substring(4, location.indexOf("!/"))
                : location.substring(0, location.length() - path.length());
        // No code signers are read here; LaunchWrapper takes them from the jar entry.
        return new CodeSource(new URL(location), (CodeSigner[]) null);
    }

    private static boolean startsWithAny(String name, Set<String> prefixes) {
        synchronized (prefixes) {
            for (String prefix : prefixes)
                if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    public byte[] getClassBytes(String name) throws IOException {
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) return null;
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }

    @Override
    public void addURL(URL url) {
        super.addURL(url);
        sources.add(url);
    }

    public List<URL> getSources() {
        return sources;
    }

    public void addClassLoaderExclusion(String toExclude) {
        classLoaderExceptions.add(toExclude);
    }

    public void addTransformerExclusion(String toExclude) {
        transformerExceptions.add(toExclude);
    }
}
