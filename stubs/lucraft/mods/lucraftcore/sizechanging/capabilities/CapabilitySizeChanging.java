// Stand-in for Lucraft Core's lucraft.mods.lucraftcore.sizechanging.capabilities.CapabilitySizeChanging (AnimalGrowthPatcher's target).
package lucraft.mods.lucraftcore.sizechanging.capabilities;

import net.minecraft.entity.EntityLivingBase;

public class CapabilitySizeChanging {
    public EntityLivingBase entity;
    public float size = 1F;
    public float origWidth;
    public float origHeight;

    public CapabilitySizeChanging(EntityLivingBase entity) {
        this.entity = entity;
        this.origWidth = entity.field_70130_N;
        this.origHeight = entity.field_70131_O;
    }

    public void setSize(float size) {
        this.size = size;
        updateHitbox();
    }

    public void updateHitbox() {
        entity.field_70130_N = origWidth * size;
        entity.field_70131_O = origHeight * size;
    }
}
