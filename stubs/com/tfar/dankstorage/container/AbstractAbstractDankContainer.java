// Stand-in for Dank Storage 1.12's com.tfar.dankstorage.container.AbstractAbstractDankContainer (any dank's container).
package com.tfar.dankstorage.container;

import com.tfar.dankstorage.inventory.DankHandler;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

public abstract class AbstractAbstractDankContainer extends Container {
    public final DankHandler handler;

    protected AbstractAbstractDankContainer(DankHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return true;
    }
}
