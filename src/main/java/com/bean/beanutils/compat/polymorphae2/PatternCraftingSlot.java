package com.bean.beanutils.compat.polymorphae2;

import com.shiver.polymorphlegacy.api.CraftingContext;
import com.shiver.polymorphlegacy.crafting.CraftingService;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.SlotCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/**
 * Crafting slot for a pattern terminal's one-off craft. The take runs with its matrix marked as
 * taken, so the open terminal's context owns it and container-item remainders follow the selected
 * recipe instead of the first match.
 */
public final class PatternCraftingSlot extends SlotCrafting {
    /**
     * The same grid handed to the superclass, kept here for the take.
     */
    private final InventoryCrafting matrix;

    public PatternCraftingSlot(EntityPlayer player, InventoryCrafting matrix, IInventory result, int index, int x, int y) {
        super(player, matrix, result, index, x, y);
        this.matrix = matrix;
    }

    @Override
    public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
        // The whole take runs while the matrix is marked, so the remainder lookup below sees the
        // terminal's selected recipe.
        return PatternRecipes.taking(matrix, () -> {
            func_75208_c(stack);
            // Remainders come from the open container's context, one entry per grid slot.
            NonNullList<ItemStack> remaining = CraftingService.remainingItems(
                    CraftingContext.of(player.field_71070_bA), matrix, player.field_70170_p);
            // One of each ingredient is used up; a remainder takes the emptied slot, or goes to the
            // player when the slot still holds items.
            for (int i = 0; i < remaining.size(); i++) {
                // Empty slots stay empty; every other slot loses exactly one item.
                if (!matrix.func_70301_a(i).func_190926_b()) matrix.func_70298_a(i, 1);
                ItemStack left = remaining.get(i);
                if (left.func_190926_b()) continue;
                // A slot emptied by this take receives the remainder; otherwise a full player
                // inventory drops it at the player.
                if (matrix.func_70301_a(i).func_190926_b()) matrix.func_70299_a(i, left);
                else if (!player.field_71071_by.func_70441_a(left)) player.func_71019_a(left, false);
            }
            // The taken stack is returned unchanged.
            return stack;
        });
    }
}
