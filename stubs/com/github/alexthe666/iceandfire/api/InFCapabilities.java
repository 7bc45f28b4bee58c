// Stand-in for Ice and Fire CE's com.github.alexthe666.iceandfire.api.InFCapabilities (looks up an entity's effect capability).
package com.github.alexthe666.iceandfire.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.EntityLivingBase;

public class InFCapabilities {
    /** Stands in for the capability Ice and Fire attaches to every living entity. */
    private static final Map<EntityLivingBase, IEntityEffectCapability> EFFECTS = new WeakHashMap<>();

    public static IEntityEffectCapability getEntityEffectCapability(EntityLivingBase entity) {
        return EFFECTS.computeIfAbsent(entity, e -> new IEntityEffectCapability() {
            private int frozenTicks;

            @Override
            public void setFrozen(int ticks, int severity) {
                frozenTicks = ticks;
            }

            @Override
            public boolean isFrozen() {
                return frozenTicks > 0;
            }

            @Override
            public void reset() {
                frozenTicks = 0;
            }
        });
    }
}
