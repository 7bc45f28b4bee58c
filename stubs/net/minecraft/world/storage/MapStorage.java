// Stand-in for Minecraft 1.12.2's net.minecraft.world.storage.MapStorage (host game; members under their SRG names).
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.Map;

public class MapStorage {
    private final Map<String, WorldSavedData> field_75749_b = new HashMap<>();

    /** The data stored under name when it has the requested type, else null (nothing is on disk here). */
    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> type, String name) {
        WorldSavedData data = field_75749_b.get(name);
        return type.isInstance(data) ? data : null;
    }

    public void func_75745_a(String name, WorldSavedData data) { field_75749_b.put(name, data); }
}
