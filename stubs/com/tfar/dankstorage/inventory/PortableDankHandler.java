// Stand-in for Dank Storage 1.12's com.tfar.dankstorage.inventory.PortableDankHandler (a bag's slots, kept in the bag's tag).
package com.tfar.dankstorage.inventory;

import com.tfar.dankstorage.block.DankItemBlock;
import com.tfar.dankstorage.util.Utils;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class PortableDankHandler extends DankHandler {
    public final ItemStack bag;

    public PortableDankHandler(ItemStack bag) {
        super(((DankItemBlock) bag.func_77973_b()).tier * 9);
        this.bag = bag;
        NBTTagList items = Utils.getTagSafely(bag).func_150295_c("Items", 10);
        for (int i = 0; i < items.func_74745_c(); i++) {
            NBTTagCompound item = items.func_150305_b(i);
            int slot = item.func_74762_e("Slot");
            if (slot >= 0 && slot < stacks.length) stacks[slot] = new ItemStack(item);
        }
    }

    @Override
    protected void onContentsChanged(int slot) {
        NBTTagList items = new NBTTagList();
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].func_190926_b()) continue;
            NBTTagCompound item = new NBTTagCompound();
            item.func_74768_a("Slot", i);
            item.func_74778_a("id", stacks[i].func_77973_b().getRegistryName().toString());
            item.func_74768_a("Count", stacks[i].func_190916_E());
            item.func_74768_a("Damage", stacks[i].func_77960_j());
            items.func_74742_a(item);
        }
        Utils.getTagSafely(bag).func_74782_a("Items", items);
    }
}
