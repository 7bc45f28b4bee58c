// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.items.weapon.sedna.factory.XFactory12ga (the 12 gauge bullets; here the two equestrian "railway spike" rounds).
package com.hbm.items.weapon.sedna.factory;

import java.util.function.BiConsumer;

import com.hbm.entity.projectile.EntityBulletBaseMK4;
import com.hbm.entity.projectile.EntityDuchessGambit;
import com.hbm.items.weapon.sedna.BulletConfig;

import net.minecraft.util.math.RayTraceResult;

public class XFactory12ga {
    public static BulletConfig g12_equestrian_bj;
    public static BulletConfig g12_equestrian_tkr;

    /** The Duchess Gambit: a boat drops onto the spot the bullet hit, and the bullet is spent. */
    public static BiConsumer<EntityBulletBaseMK4, RayTraceResult> LAMBDA_BOAT = (bullet, mop) -> {
        EntityDuchessGambit boat = new EntityDuchessGambit(bullet.field_70170_p);
        boat.func_70107_b(mop.field_72307_f.field_72450_a, mop.field_72307_f.field_72448_b + 3, mop.field_72307_f.field_72449_c);
        bullet.field_70170_p.func_72838_d(boat);
        bullet.func_70106_y();
    };

    public static void init() {
        g12_equestrian_bj = new BulletConfig().setDamage(0F).setOnImpact(LAMBDA_BOAT);
        g12_equestrian_tkr = new BulletConfig().setDamage(0F);
    }
}
