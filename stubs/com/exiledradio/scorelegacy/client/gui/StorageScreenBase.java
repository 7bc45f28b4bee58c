// Stand-in for Sophisticated Backpacks/Storage legacy's com.exiledradio.scorelegacy.client.gui.StorageScreenBase (a storage screen).
package com.exiledradio.scorelegacy.client.gui;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;

public abstract class StorageScreenBase extends GuiContainer {
    protected StorageScreenBase(Container container) {
        super(container);
    }
}
