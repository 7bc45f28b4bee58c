// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.items.weapon.sedna.BulletConfig (a bullet type: damage coefficient, impact behaviour).
package com.hbm.items.weapon.sedna;

import java.util.function.BiConsumer;

import com.hbm.entity.projectile.EntityBulletBaseMK4;

import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;

public class BulletConfig {
    /** The direct hit: the bullet's damage dealt to the entity it struck. */
    public static BiConsumer<EntityBulletBaseMK4, RayTraceResult> LAMBDA_STANDARD_ENTITY_HIT = (bullet, mop) -> {
        if (mop.field_72308_g != null) mop.field_72308_g.func_70097_a(DamageSource.field_76377_j, bullet.damage);
    };

    /** Multiplies the gun's base damage into the bullet's damage. */
    public float damageMult = 1F;
    public BiConsumer<EntityBulletBaseMK4, RayTraceResult> onImpact;
    public BiConsumer<EntityBulletBaseMK4, RayTraceResult> onEntityHit = LAMBDA_STANDARD_ENTITY_HIT;

    public BulletConfig setDamage(float damageMult) {
        this.damageMult = damageMult;
        return this;
    }

    public BulletConfig setOnImpact(BiConsumer<EntityBulletBaseMK4, RayTraceResult> onImpact) {
        this.onImpact = onImpact;
        return this;
    }
}
