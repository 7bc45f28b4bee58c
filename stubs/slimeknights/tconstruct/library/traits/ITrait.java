// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.library.traits.ITrait (hooks a tool calls on each of its traits).
package slimeknights.tconstruct.library.traits;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerEvent;

public interface ITrait {
    String getIdentifier();

    /**
     * These hooks have do-nothing defaults here, while Tinkers' Construct's ITrait leaves them for
     * AbstractTrait to supply.
     */
    default void onUpdate(ItemStack tool, World world, Entity entity, int itemSlot, boolean isSelected) {
    }

    default void miningSpeed(ItemStack tool, PlayerEvent.BreakSpeed event) {
    }

    default float damage(ItemStack tool, EntityLivingBase player, EntityLivingBase target, float damage,
            float newDamage, boolean isCritical) {
        return newDamage;
    }

    default void afterHit(ItemStack tool, EntityLivingBase player, EntityLivingBase target, float damageDealt,
            boolean wasCritical, boolean wasHit) {
    }

    default int onToolDamage(ItemStack tool, int damage, int newDamage, EntityLivingBase entity) {
        return newDamage;
    }
}
