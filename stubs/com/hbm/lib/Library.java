// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.lib.Library (its entity ray tracer, which walks the chunk sections of vanilla height only).
package com.hbm.lib;

import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class Library {
    /** The entity the segment first hits (hitboxes grown by inflate), searching sections 0-15 only, or null. */
    public static RayTraceResult rayTraceEntities(World world, Entity exclude, Vec3d start, Vec3d end, double inflate,
            Predicate<? super Entity> extraFilter) {
        double pad = 2.0D + inflate;
        AxisAlignedBB search = new AxisAlignedBB(start, end).func_186662_g(pad);
        double minY = Math.max(0, search.field_72338_b), maxY = Math.min(256, search.field_72337_e);
        if (minY >= maxY) return null;
        search = new AxisAlignedBB(search.field_72340_a, minY, search.field_72339_c, search.field_72336_d, maxY, search.field_72334_f);
        Entity best = null;
        Vec3d bestHit = null;
        for (Entity e : world.func_72839_b(exclude, search)) {
            if (e instanceof EntityPlayer p && p.func_175149_v() || extraFilter != null && !extraFilter.test(e)
                    || e.field_70145_X || !e.func_70067_L()) continue;
            RayTraceResult hit = e.func_174813_aQ().func_186662_g(inflate).func_72327_a(start, end);
            if (hit != null && (best == null || start.func_72436_e(hit.field_72307_f) < start.func_72436_e(bestHit))) {
                best = e;
                bestHit = hit.field_72307_f;
            }
        }
        return best == null ? null : new RayTraceResult(best, bestHit);
    }
}
