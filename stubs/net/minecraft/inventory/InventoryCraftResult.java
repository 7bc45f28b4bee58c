// Stand-in for Minecraft 1.12.2's net.minecraft.inventory.InventoryCraftResult (host game; members under their SRG names).
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

public class InventoryCraftResult implements IInventory {
    private ItemStack field_70467_a = ItemStack.field_190927_a;
    private IRecipe field_193057_b;

    @Override public int func_70302_i_() { return 1; }
    @Override public ItemStack func_70301_a(int slot) { return field_70467_a; }
    public void func_70299_a(int slot, ItemStack stack) { field_70467_a = stack; }
    @Override public void func_70296_d() { }

    public void func_193056_a(IRecipe recipe) { field_193057_b = recipe; }
}
