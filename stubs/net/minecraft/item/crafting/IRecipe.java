// Stand-in for Minecraft 1.12.2's net.minecraft.item.crafting.IRecipe (host game; members under their SRG names).
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public interface IRecipe extends IForgeRegistryEntry<IRecipe> {
    boolean func_77569_a(InventoryCrafting matrix, World world);

    ItemStack func_77572_b(InventoryCrafting matrix);

    ItemStack func_77571_b();

    /**
     * This default gives all empty stacks, while Forge's default gives each slot's container item.
     */
    default NonNullList<ItemStack> func_179532_b(InventoryCrafting matrix) {
        return NonNullList.func_191197_a(matrix.func_70302_i_(), ItemStack.field_190927_a);
    }
}
