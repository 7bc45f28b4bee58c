// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.entity.projectile.EntityBulletBaseMK4 (a fired bullet carrying its config and damage).
package com.hbm.entity.projectile;

import com.hbm.items.weapon.sedna.BulletConfig;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class EntityBulletBaseMK4 extends Entity {
    public BulletConfig config;
    public float damage;

    public EntityBulletBaseMK4(World world, BulletConfig config, float baseDamage) {
        super(world);
        this.config = config;
        this.damage = baseDamage * config.damageMult;
    }

    /** The config's impact effect first; a bullet it spent does not go on to the entity hit. */
    public void func_70184_a(RayTraceResult mop) {
        if (field_70170_p.field_72995_K) return;
        if (config.onImpact != null) config.onImpact.accept(this, mop);
        if (field_70128_L) return;
        if (config.onEntityHit != null) config.onEntityHit.accept(this, mop);
    }
}
