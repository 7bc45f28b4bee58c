package com.bean.beanutils.compat.polymorphwireless;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraftforge.items.IItemHandler;

/** Accessors added to the wireless crafting and pattern terminal containers. */
public interface WirelessAccess {
    /**
     * The player the terminal is open for.
     */
    EntityPlayer beanutils$player();

    /**
     * Returns the nine crafting grid slots.
     */
    IItemHandler beanutils$inputs();

    /**
     * The terminal's crafting result slot.
     */
    Slot beanutils$outputSlot();

    /**
     * When false the context offers no recipe candidates and the client resolves no output.
     */
    boolean beanutils$craftingMode();

    /**
     * Pushes the chosen recipe and its output, both possibly null or empty, into the terminal.
     */
    void beanutils$output(IRecipe recipe, ItemStack output);
}
