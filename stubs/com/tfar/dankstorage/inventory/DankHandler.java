// Stand-in for Dank Storage 1.12's com.tfar.dankstorage.inventory.DankHandler (a dank's slots).
package com.tfar.dankstorage.inventory;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class DankHandler {
    protected final ItemStack[] stacks;

    public DankHandler(int slots) {
        stacks = new ItemStack[slots];
        Arrays.fill(stacks, ItemStack.field_190927_a);
    }

    public int getSlots() {
        return stacks.length;
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    protected void onContentsChanged(int slot) {
    }
}
