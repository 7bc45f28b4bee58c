// Stand-in for Minecraft 1.12.2's net.minecraft.inventory.IInventory (host game; members under their SRG names).
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {
    int func_70302_i_();

    ItemStack func_70301_a(int slot);

    void func_70296_d();
}
