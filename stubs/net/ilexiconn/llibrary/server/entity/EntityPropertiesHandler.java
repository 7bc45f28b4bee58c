// Stand-in for LLibrary 1.12's net.ilexiconn.llibrary.server.entity.EntityPropertiesHandler (finds an entity's properties).
package net.ilexiconn.llibrary.server.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.Entity;

public enum EntityPropertiesHandler {
    INSTANCE;

    private final Map<Entity, Map<Class<?>, EntityProperties<?>>> properties = new WeakHashMap<>();

    /** Created and initialised the first time an entity's properties of that type are asked for. */
    public <T extends EntityProperties<E>, E extends Entity> T getProperties(E entity, Class<T> type) {
        return type.cast(properties.computeIfAbsent(entity, e -> new HashMap<>()).computeIfAbsent(type, t -> {
            try {
                EntityProperties<?> created = type.getDeclaredConstructor().newInstance();
                created.init();
                return created;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }
}
