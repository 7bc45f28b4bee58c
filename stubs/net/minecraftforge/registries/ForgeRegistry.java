// Stand-in for Forge 1.12.2's net.minecraftforge.registries.ForgeRegistry (keeps entries by registry name, in order).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
    private final Class<V> type;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public ForgeRegistry(Class<V> type) {
        this.type = type;
    }

    public Class<V> getRegistrySuperType() {
        return type;
    }

    public synchronized void register(V value) {
        ResourceLocation key = value.getRegistryName();
        if (key == null) throw new NullPointerException("Can't use a null-name for the registry, object " + value);
        V old = entries.get(key);
        // Here the same object under the same name is silently accepted, where Forge throws, and a
        // different object always throws, with none of Forge's override handling.
        if (old != null && old != value)
            throw new IllegalArgumentException("The name " + key + " has been registered twice, for " + old + " and " + value);
        entries.put(key, value);
    }

    public synchronized boolean containsKey(ResourceLocation key) {
        return entries.containsKey(key);
    }

    public synchronized V getValue(ResourceLocation key) {
        return entries.get(key);
    }

    public synchronized Set<ResourceLocation> getKeys() {
        return new java.util.LinkedHashSet<>(entries.keySet());
    }

    public synchronized Collection<V> getValuesCollection() {
        return new java.util.ArrayList<>(entries.values());
    }
}
