// Stand-in for Item Physic (1.12.2)'s com.creativemd.itemphysic.physics.ServerPhysic (its server-side item damage, which replaces EntityItem's).
package com.creativemd.itemphysic.physics;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.util.DamageSource;

public class ServerPhysic {
    private static final Map<EntityItem, Float> HEALTH = new WeakHashMap<>();

    /** Takes the damage from the item's own health (5 at first); at 0 the item is removed. */
    public static boolean attackEntityFrom(EntityItem item, DamageSource source, float amount) {
        if (item.field_70170_p.field_72995_K || item.field_70128_L) return false;
        float health = HEALTH.getOrDefault(item, 5.0F) - amount;
        HEALTH.put(item, health);
        if (health <= 0.0F) item.func_70106_y();
        return true;
    }
}
