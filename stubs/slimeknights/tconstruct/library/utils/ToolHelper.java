// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.library.utils.ToolHelper (a tool's hit and wear, run through its traits).
package slimeknights.tconstruct.library.utils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import slimeknights.tconstruct.library.TinkerRegistry;
import slimeknights.tconstruct.library.tools.ToolCore;
import slimeknights.tconstruct.library.traits.ITrait;

public final class ToolHelper {
    private static List<ITrait> traits(ItemStack stack) {
        List<ITrait> traits = new ArrayList<>();
        for (String id : stack.func_77978_p().func_74775_l("Traits").func_150296_c()) traits.add(TinkerRegistry.getTrait(id));
        return traits;
    }

    /**
     * Never passes a critical hit and applies no cooldown or knockback, unlike Tinkers'
     * Construct's attack.
     */
    public static boolean attackEntity(ItemStack stack, ToolCore tool, EntityLivingBase attacker, Entity targetEntity) {
        EntityLivingBase target = (EntityLivingBase) targetEntity;
        float base = stack.func_77978_p().func_74760_g("Attack"), damage = base, health = target.func_110143_aJ();
        for (ITrait trait : traits(stack)) damage = trait.damage(stack, attacker, target, base, damage, false);
        boolean hit = target.func_70097_a(DamageSource.func_76358_a(attacker), damage);
        for (ITrait trait : traits(stack)) trait.afterHit(stack, attacker, target, health - target.func_110143_aJ(), false, hit);
        if (hit) damageTool(stack, 1, attacker);
        return hit;
    }

    /**
     * Only caps item damage at Durability; Tinkers' Construct also breaks the tool when its
     * durability runs out.
     */
    public static void damageTool(ItemStack stack, int dmg, EntityLivingBase entity) {
        int actual = dmg;
        for (ITrait trait : traits(stack)) actual = trait.onToolDamage(stack, dmg, actual, entity);
        stack.func_77964_b(Math.min(stack.func_77978_p().func_74762_e("Durability"), stack.func_77960_j() + actual));
    }
}
