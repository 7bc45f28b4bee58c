// Stand-in for Minecraft 1.12.2's net.minecraft.inventory.InventoryCrafting (host game; members under their SRG names).
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryCrafting implements IInventory {
    private final NonNullList<ItemStack> field_70466_a;
    private final Container field_70465_c;

    /**
     * Width and height only size the slot list here; the game's class also stores them and reports
     * them back through getters.
     */
    public InventoryCrafting(Container container, int width, int height) {
        this.field_70466_a = NonNullList.func_191197_a(width * height, ItemStack.field_190927_a);
        this.field_70465_c = container;
    }

    @Override public int func_70302_i_() { return field_70466_a.size(); }
    @Override public ItemStack func_70301_a(int slot) { return slot >= 0 && slot < field_70466_a.size() ? field_70466_a.get(slot) : ItemStack.field_190927_a; }

    public void func_70299_a(int slot, ItemStack stack) {
        field_70466_a.set(slot, stack);
        field_70465_c.func_75130_a(this);
    }

    public ItemStack func_70298_a(int slot, int count) {
        ItemStack stack = func_70301_a(slot);
        if (stack.func_190926_b() || count <= 0) return ItemStack.field_190927_a;
        ItemStack split = stack.func_77946_l();
        split.func_190920_e(Math.min(count, stack.func_190916_E()));
        stack.func_190920_e(stack.func_190916_E() - split.func_190916_E());
        field_70465_c.func_75130_a(this);
        return split;
    }

    @Override public void func_70296_d() { }
}
