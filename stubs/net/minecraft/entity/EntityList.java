// Stand-in for Minecraft 1.12.2's net.minecraft.entity.EntityList (host game; members under their SRG names).
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class EntityList {
    private static final Map<Class<? extends Entity>, ResourceLocation> KEYS = new HashMap<>();

    /** Records an entity class under its id, as Forge's entity registration does. */
    public static void register(ResourceLocation id, Class<? extends Entity> type) { KEYS.put(type, id); }

    public static ResourceLocation func_191301_a(Entity entity) { return KEYS.get(entity.getClass()); }
}
