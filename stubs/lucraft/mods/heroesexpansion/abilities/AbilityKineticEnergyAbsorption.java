// Stand-in for Heroes Expansion's lucraft.mods.heroesexpansion.abilities.AbilityKineticEnergyAbsorption (KineticBlastPatcher's target).
package lucraft.mods.heroesexpansion.abilities;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class AbilityKineticEnergyAbsorption {
    public final EntityLivingBase entity;
    public float energy;

    public AbilityKineticEnergyAbsorption(EntityLivingBase entity) {
        this.entity = entity;
    }

    public boolean action() {
        if (energy <= 0F) return false;
        DamageSource source = new DamageSource("heroesexpansion.kinetic_blast");
        for (Entity target : entity.field_70170_p.func_72839_b(entity, entity.func_174813_aQ().func_186662_g(5D))) {
            double dx = target.field_70165_t - entity.field_70165_t, dz = target.field_70161_v - entity.field_70161_v;
            if (dx * dx + dz * dz <= 4D) target.func_70097_a(source, energy * 15F);
            else target.func_70097_a(source, energy / 2F * 15F);
        }
        energy = 0F;
        return true;
    }
}
