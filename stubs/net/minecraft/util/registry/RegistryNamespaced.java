// Stand-in for Minecraft 1.12.2's net.minecraft.util.registry.RegistryNamespaced (host game; members under their SRG names).
package net.minecraft.util.registry;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegistryNamespaced<K, V> {
    protected final Map<K, V> field_82596_a = new LinkedHashMap<>();

    public V func_82594_a(K key) { return field_82596_a.get(key); }
}
