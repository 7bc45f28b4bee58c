// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.eventhandler.EventBus (reflective @SubscribeEvent dispatch).
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private record Listener(Object owner, Method method, Class<?> event, Class<?> generic, SubscribeEvent info) {
    }

    private final Map<Object, Boolean> registered = new IdentityHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public synchronized void register(Object target) {
        if (registered.put(target, Boolean.TRUE) != null) return;
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            SubscribeEvent info = method.getAnnotation(SubscribeEvent.class);
            if (info == null || Modifier.isStatic(method.getModifiers()) != statics) continue;
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
            Class<?> generic = null;
            Type param = method.getGenericParameterTypes()[0];
            if (GenericEvent.class.isAssignableFrom(params[0]) && param instanceof ParameterizedType p) {
                Type arg = p.getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType pa) arg = pa.getRawType();
                if (arg instanceof Class<?> c) generic = c;
            }
            method.setAccessible(true);
            listeners.add(new Listener(statics ? null : target, method, params[0], generic, info));
        }
    }

    public boolean post(Event event) {
        List<Listener> targets = new ArrayList<>();
        synchronized (this) {
            for (Listener l : listeners)
                if (l.event.isInstance(event) && (l.generic == null
                        || ((GenericEvent<?>) event).getGenericType() == l.generic)) targets.add(l);
        }
        // Sorts by priority but never sets the event's phase, which Forge updates to each priority
        // as dispatch reaches it.
        targets.sort((a, b) -> a.info.priority().compareTo(b.info.priority()));
        for (Listener l : targets) {
            if (event.isCanceled() && !l.info.receiveCanceled()) continue;
            try {
                l.method.invoke(l.owner, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException r) throw r;
                if (cause instanceof Error err) throw err;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
