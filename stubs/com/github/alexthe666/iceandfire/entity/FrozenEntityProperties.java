// Stand-in for legacy Ice and Fire 1.12's com.github.alexthe666.iceandfire.entity.FrozenEntityProperties (llibrary frozen state).
package com.github.alexthe666.iceandfire.entity;

import net.ilexiconn.llibrary.server.entity.EntityProperties;
import net.minecraft.entity.EntityLivingBase;

public class FrozenEntityProperties extends EntityProperties<EntityLivingBase> {
    public boolean isFrozen;
    public int ticksUntilUnfrozen;

    @Override
    public void init() {
        isFrozen = false;
        ticksUntilUnfrozen = 0;
    }

    public void setFrozenFor(int frozenFor) {
        isFrozen = true;
        ticksUntilUnfrozen = frozenFor;
    }
}
