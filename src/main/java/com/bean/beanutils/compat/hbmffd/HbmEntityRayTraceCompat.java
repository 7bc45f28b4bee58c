/*
 * Finds the entity or entity part nearest the start of a segment, and decides per world whether
 * the extended-height mode is active. Hook methods are looked up reflectively once, at class load,
 * so the code runs when that mod is absent. rayTraceEntities gathers entities around the segment,
 * tests each and its parts against a hitbox grown by radius, and keeps the closest hit.
 * usesExtendedHeight caches its answer per world and logs once when the hooks are missing and once
 * when the mode first activates.
 */
package com.bean.beanutils.compat.hbmffd;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class HbmEntityRayTraceCompat {
    private static final Logger LOGGER = LogManager.getLogger("BeanUtils/HBM-FFD");
    private static final Method FFD_IS_EXTENDED = findFfdHeightCheck();
    private static final Method FFD_SECTION_COUNT = findFfdSectionCount();
    /**
     * Weak keys let unloaded worlds be collected; the synchronized wrapper lets several threads
     * share the cache.
     */
    private static final Map<World, Boolean> EXTENDED_WORLDS = Collections.synchronizedMap(new WeakHashMap<>());

    private static boolean missingApiLogged;
    private static boolean activationLogged;

    private HbmEntityRayTraceCompat() {
    }

    public static boolean usesExtendedHeight(World world) {
        // && binds tighter than ||: a null world returns false silently, and the warning is logged
        // only when both hook methods are missing.
        if (world == null || FFD_IS_EXTENDED == null && FFD_SECTION_COUNT == null) {
            if (world != null && !missingApiLogged) {
                missingApiLogged = true;
                LOGGER.warn("HBM/FFD entity ray tracing could not find FFDHeightHooks; using HBM's original ray tracer.");
            }
            return false;
        }
        Boolean cached = EXTENDED_WORLDS.get(world);
        if (cached != null) {
            return cached;
        }

        boolean extended = false;
        try {
            // sectionCount wins when present, and more than 16 sections counts as extended (16
            // gives false, 24 true); both methods are static, hence the null receiver.
            extended = FFD_SECTION_COUNT != null
                    ? ((Number) FFD_SECTION_COUNT.invoke(null, world)).intValue() > 16
                    : Boolean.TRUE.equals(FFD_IS_EXTENDED.invoke(null, world));
        } catch (ReflectiveOperationException ignored) {
            // Treat the world as vanilla-height when the compatibility reflection cannot be proven.
        }

        // A failed reflective call is cached as false too, so it is not retried for that world.
        EXTENDED_WORLDS.put(world, extended);
        if (extended && !activationLogged) {
            activationLogged = true;
            LOGGER.info("HBM/FFD extended-height entity ray tracing is active.");
        }
        return extended;
    }

    public static RayTraceResult rayTraceEntities(
            World world,
            Entity source,
            Vec3d start,
            Vec3d end,
            double radius,
            Predicate<? super Entity> predicate
    ) {
        // Any NaN or infinite coordinate returns null, the same result as a miss.
        if (world == null || start == null || end == null || !isFinite(start.field_72450_a)
                || !isFinite(start.field_72448_b) || !isFinite(start.field_72449_c) || !isFinite(end.field_72450_a)
                || !isFinite(end.field_72448_b) || !isFinite(end.field_72449_c)) {
            return null;
        }

        // The search box spans the whole segment and grows by radius, with a negative radius
        // clamped to 0 so it never shrinks.
        AxisAlignedBB search = new AxisAlignedBB(start, end).func_186662_g(Math.max(0.0D, radius));
        List<Entity> candidates = world.func_72839_b(source, search);
        Entity closestEntity = null;
        Vec3d closestHit = null;
        double closestDistance = Double.POSITIVE_INFINITY;

        // Only a strictly closer hit replaces the best, so on equal distance the earlier entity is
        // kept.
        for (Entity candidate : candidates) {
            Hit hit = intersect(candidate, start, end, radius, predicate);
            if (hit != null && hit.distance < closestDistance) {
                closestEntity = hit.entity;
                closestHit = hit.position;
                closestDistance = hit.distance;
            }

            // Parts come from func_70021_al and are tested after their parent, so a part wins only
            // when strictly closer than the parent's hit.
            Entity[] parts = candidate.func_70021_al();
            if (parts == null) {
                continue;
            }
            for (Entity part : parts) {
                hit = intersect(part, start, end, radius, predicate);
                if (hit != null && hit.distance < closestDistance) {
                    closestEntity = part;
                    closestHit = hit.position;
                    closestDistance = hit.distance;
                }
            }
        }

        return closestEntity == null ? null : new RayTraceResult(closestEntity, closestHit);
    }

    private static Hit intersect(
            Entity entity,
            Vec3d start,
            Vec3d end,
            double radius,
            Predicate<? super Entity> predicate
    ) {
        // Entities flagged by field_70145_X, or for which func_70067_L is false, are never hit.
        if (entity == null || entity.field_70145_X || !entity.func_70067_L()) {
            return null;
        }
        if (entity instanceof EntityPlayer && ((EntityPlayer) entity).func_175149_v()) {
            return null;
        }

        // The predicate runs only after the built-in filters, and a null predicate accepts
        // everything left.
        if (predicate != null && !predicate.test(entity)) {
            return null;
        }

        AxisAlignedBB hitbox = entity.func_174813_aQ().func_186662_g(Math.max(0.0D, radius));
        Vec3d hitPosition;
        // When start is already inside the grown box, the hit is start itself at distance 0, which
        // beats every other candidate.
        if (hitbox.func_72318_a(start)) {
            hitPosition = start;
        } else {
            RayTraceResult intercept = hitbox.func_72327_a(start, end);
            if (intercept == null) {
                return null;
            }
            hitPosition = intercept.field_72307_f;
        }

        // The distance is measured from start with func_72436_e, the same measure for every
        // candidate, so they compare consistently.
        return new Hit(entity, hitPosition, start.func_72436_e(hitPosition));
    }

    private static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /**
     * Class.forName with initialize false loads without running the class's static setup; a
     * missing class, missing method or linkage failure yields null.
     */
    private static Method findFfdHeightCheck() {
        try {
            Class<?> hooks = Class.forName(
                    "xy177.farmersfuturedelight.core.FFDHeightHooks",
                    false,
                    HbmEntityRayTraceCompat.class.getClassLoader()
            );
            return hooks.getMethod("isExtended", World.class);
        } catch (ReflectiveOperationException | LinkageError ignored) {
            return null;
        }
    }

    /**
     * Same lookup as findFfdHeightCheck, but for sectionCount, which usesExtendedHeight prefers.
     */
    private static Method findFfdSectionCount() {
        try {
            Class<?> hooks = Class.forName(
                    "xy177.farmersfuturedelight.core.FFDHeightHooks",
                    false,
                    HbmEntityRayTraceCompat.class.getClassLoader()
            );
            return hooks.getMethod("sectionCount", World.class);
        } catch (ReflectiveOperationException | LinkageError ignored) {
            return null;
        }
    }

    /**
     * Holds the entity hit, where its box was entered and the distance used to rank hits.
     */
    private static final class Hit {
        private final Entity entity;
        private final Vec3d position;
        private final double distance;

        private Hit(Entity entity, Vec3d position, double distance) {
            this.entity = entity;
            this.position = position;
            this.distance = distance;
        }
    }
}
