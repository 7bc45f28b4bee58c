package com.bean.beanutils.mixin.polymorphae2;

import com.bean.beanutils.compat.polymorphae2.PatternRecipes;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Mixin into AE2's reading of an encoded pattern: a crafting pattern crafts the recipe stored in
 * it. A stored choice that no longer matches throws, which AE2 treats as an invalid pattern.
 */
@Pseudo
@Mixin(targets = "appeng.helpers.PatternHelper", remap = false)
public abstract class MixinPatternHelper {
    /**
     * Replaces the constructor's first-match lookup; the trailing parameters receive the
     * constructor's own arguments, the pattern stack among them.
     */
    @Redirect(method = "<init>", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/item/crafting/CraftingManager;func_192413_b(Lnet/minecraft/inventory/InventoryCrafting;Lnet/minecraft/world/World;)Lnet/minecraft/item/crafting/IRecipe;"
    ), remap = false)
    private IRecipe beanutils$storedRecipe(InventoryCrafting matrix, World world, ItemStack pattern, World patternWorld) {
        // May throw for a stored recipe that no longer matches, which marks the pattern invalid.
        return PatternRecipes.readSelection(matrix, world, pattern);
    }
}
