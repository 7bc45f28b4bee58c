// Stand-in for Minecraft 1.12.2's net.minecraft.item.crafting.CraftingManager (host game; members under their SRG names).
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class CraftingManager {
    /** The first registered recipe that matches the grid, or null. */
    public static IRecipe func_192413_b(InventoryCrafting matrix, World world) {
        for (IRecipe recipe : ForgeRegistries.RECIPES.getValuesCollection())
            if (recipe.func_77569_a(matrix, world)) return recipe;
        return null;
    }

    public static NonNullList<ItemStack> func_180303_b(InventoryCrafting matrix, World world) {
        IRecipe recipe = func_192413_b(matrix, world);
        if (recipe != null) return recipe.func_179532_b(matrix);
        NonNullList<ItemStack> left = NonNullList.func_191197_a(matrix.func_70302_i_(), ItemStack.field_190927_a);
        for (int i = 0; i < left.size(); ++i) left.set(i, matrix.func_70301_a(i));
        return left;
    }
}
