/*
 * Keeps one spider type from despawning by matching it by class name, so there is no compile-time
 * dependency on its mod. When a matching EntityLiving joins a non-remote world, func_110163_bv is
 * called on it. despawnDifficulty reports NORMAL in place of PEACEFUL for matching entities and
 * passes every other difficulty through. The annotation registers the static handler on the Forge
 * event bus.
 */
package com.bean.beanutils.compat.heroes;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.world.EnumDifficulty;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "beanutils")
public final class RadioactiveSpiderPersistence {
    private static final String SPIDER = "lucraft.mods.heroesexpansion.entities.EntityRadioactiveSpider";

    private RadioactiveSpiderPersistence() {
    }

    public static boolean isRadioactiveSpider(Entity entity) {
        // Walks up the superclass chain, so subclasses match too; a null entity starts with no
        // class and returns false.
        for (Class<?> type = entity == null ? null : entity.getClass(); type != null; type = type.getSuperclass()) {
            if (SPIDER.equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onJoinWorld(EntityJoinWorldEvent event) {
        // The EntityLiving check guards the cast, since func_110163_bv exists only there.
        if (!event.getWorld().field_72995_K && event.getEntity() instanceof EntityLiving
                && isRadioactiveSpider(event.getEntity())) {
            ((EntityLiving) event.getEntity()).func_110163_bv();
        }
    }

    public static EnumDifficulty despawnDifficulty(EnumDifficulty difficulty, Entity entity) {
        // E.g. PEACEFUL with a spider gives NORMAL, PEACEFUL with anything else stays PEACEFUL.
        return difficulty == EnumDifficulty.PEACEFUL && isRadioactiveSpider(entity)
                ? EnumDifficulty.NORMAL : difficulty;
    }
}
