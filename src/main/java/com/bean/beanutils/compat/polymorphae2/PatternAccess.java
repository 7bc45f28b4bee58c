/*
 * Methods the pattern encoder container must implement so PatternContext can cast it, read its
 * inputs and output slot, and push results.
 */
package com.bean.beanutils.compat.polymorphae2;

import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraftforge.items.IItemHandler;

/** Accessors added to AE2's pattern encoder container. */
public interface PatternAccess {
    IItemHandler beanutils$patternInputs();

    Slot beanutils$patternOutputSlot();

    void beanutils$patternOutput(IRecipe recipe, ItemStack stack);
}
