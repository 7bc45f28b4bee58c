// Stand-in for Minecraft 1.12.2's net.minecraft.entity.player.InventoryPlayer (host game; members under their SRG names).
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryPlayer implements IInventory {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    public int field_70461_c;
    public EntityPlayer field_70458_d;
    public boolean field_70459_e;

    public InventoryPlayer(EntityPlayer player) { this.field_70458_d = player; }

    public ItemStack func_70448_g() { return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a; }

    /** Merges into matching stacks, then fills empty main slots; false when something is left over. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
            ItemStack slot = field_70462_a.get(i);
            if (slot.func_190926_b() || !ItemStack.func_179545_c(slot, stack) || !ItemStack.func_77970_a(slot, stack)) continue;
            int moved = Math.min(stack.func_190916_E(), stack.func_77973_b().func_77639_j() - slot.func_190916_E());
            if (moved <= 0) continue;
            slot.func_190920_e(slot.func_190916_E() + moved);
            stack.func_190920_e(stack.func_190916_E() - moved);
        }
        // Puts the whole remainder in the first empty slot, whatever its size; the game also tries
        // the held slot first and splits at the stack limit.
        for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++)
            if (field_70462_a.get(i).func_190926_b()) {
                field_70462_a.set(i, stack.func_77946_l());
                stack.func_190920_e(0);
            }
        return stack.func_190926_b();
    }

    /**
     * 36 main slots plus 1 off-hand slot give 37; the game adds 4 armor slots before the off-hand,
     * for 41.
     */
    @Override public int func_70302_i_() { return field_70462_a.size() + field_184439_c.size(); }

    @Override public ItemStack func_70301_a(int slot) {
        return slot < field_70462_a.size() ? field_70462_a.get(slot) : field_184439_c.get(slot - field_70462_a.size());
    }

    @Override public void func_70296_d() { field_70459_e = true; }
}
