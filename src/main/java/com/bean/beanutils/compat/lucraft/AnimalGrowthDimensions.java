/*
 * Computes an animal's base width or height from the size fields stored on EntityAgeable. It does
 * this only when the entity's class inherits the age-scaling method unchanged; otherwise the
 * caller's current scale is returned. The stored size is halved when func_70631_g_ is true. For
 * example, a stored width of 0.9 gives 0.45 in that case and 0.9 otherwise. Both fields are
 * resolved when the class loads, so neither mapping name matching makes the class fail to
 * initialise.
 */
package com.bean.beanutils.compat.lucraft;

import java.lang.reflect.Field;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLivingBase;

/**
 * Resolves base dimensions from the vanilla age fields once the live entity class
 * confirms it keeps EntityAgeable's own age scaling.
 */
public final class AnimalGrowthDimensions {
    private static final Field WIDTH = field("ageWidth", "field_98056_d");
    private static final Field HEIGHT = field("ageHeight", "field_98057_e");
    /**
     * Cached per entity class. The result is true only if the public boolean-argument method is
     * declared by EntityAgeable itself, meaning the class has not overridden it.
     */
    private static final ClassValue<Boolean> STANDARD_SCALING = new ClassValue<Boolean>() {
        @Override
        protected Boolean computeValue(Class<?> type) {
            for (String name : new String[] {
                    "setScaleForAge", "func_98054_a"
            }) {
                try {
                    // Returns on the first name found. If that name is overridden the result is
                    // false, and the second name is not tried.
                    return type.getMethod(name, boolean.class).getDeclaringClass() == EntityAgeable.class;
                } catch (NoSuchMethodException missing) {
                    // Try the next mapping name.
                }
            }
            return false;
        }
    };

    private AnimalGrowthDimensions() {
    }

    public static float baseDimension(EntityLivingBase entity, float currentScale, boolean width) {
        if (!(entity instanceof EntityAgeable) || !STANDARD_SCALING.get(entity.getClass()))
            return currentScale;
        try {
            float adultSize = (width ? WIDTH : HEIGHT).getFloat(entity);
            // NaN, infinite, zero or negative stored sizes fall back to currentScale.
            return Float.isFinite(adultSize) && adultSize > 0.0F
                    ? adultSize * (entity.func_70631_g_() ? 0.5F : 1.0F)
                    : currentScale;
        } catch (IllegalAccessException error) {
            throw new IllegalStateException("Cannot read vanilla animal age dimensions", error);
        }
    }

    /**
     * Tries each name in order on EntityAgeable's declared fields and makes the first match
     * accessible for later reads.
     */
    private static Field field(String... candidates) {
        for (String candidate : candidates) {
            try {
                Field field = EntityAgeable.class.getDeclaredField(candidate);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException missing) {
                // Try the next mapping name.
            }
        }
        throw new IllegalStateException("Unsupported EntityAgeable dimension fields");
    }
}
