// Stand-in for Enigmatic Addons' net.mx.eaddons.compat.IceAndFireCompat (patch target of EAddonsFrostPatcher; built against Ice and Fire's capability API).
package net.mx.eaddons.compat;

import com.github.alexthe666.iceandfire.api.IEntityEffectCapability;
import com.github.alexthe666.iceandfire.api.InFCapabilities;
import net.minecraft.entity.EntityLivingBase;

public final class IceAndFireCompat {
    private IceAndFireCompat() {
    }

    /** Shows Ice and Fire's ice shell for 5 ticks; renewed each tick while the addon's freeze lasts. */
    public static void renderFrost(EntityLivingBase entity) {
        IEntityEffectCapability cap = InFCapabilities.getEntityEffectCapability(entity);
        if (cap != null) {
            cap.setFrozen(5, 0);
        }
    }

    public static boolean isFrozenByIaf(EntityLivingBase entity) {
        IEntityEffectCapability cap = InFCapabilities.getEntityEffectCapability(entity);
        return cap != null && cap.isFrozen();
    }

    public static void clearFrost(EntityLivingBase entity) {
        IEntityEffectCapability cap = InFCapabilities.getEntityEffectCapability(entity);
        if (cap != null && cap.isFrozen()) {
            cap.reset();
        }
    }
}
