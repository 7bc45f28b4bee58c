// Stand-in for Dank Storage 1.12's com.tfar.dankstorage.container.AbstractPortableDankContainer (patch target of DankControlsPatcher).
package com.tfar.dankstorage.container;

import com.tfar.dankstorage.inventory.PortableDankHandler;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public abstract class AbstractPortableDankContainer extends AbstractAbstractDankContainer {
    protected ItemStack bag;
    /** The hotbar slot the open bag sits in, which clicks may not move; -1 for none. */
    public final int lockedSlot;

    public AbstractPortableDankContainer(InventoryPlayer playerInventory, EntityPlayer player, PortableDankHandler handler) {
        super(handler);
        this.bag = player.func_184614_ca();
        this.lockedSlot = playerInventory.field_70461_c;
    }

    public ItemStack getBag() {
        return bag;
    }
}
