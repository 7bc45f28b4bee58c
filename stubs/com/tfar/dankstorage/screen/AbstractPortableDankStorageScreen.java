// Stand-in for Dank Storage 1.12's com.tfar.dankstorage.screen.AbstractPortableDankStorageScreen (patch target of DankControlsPatcher).
package com.tfar.dankstorage.screen;

import com.tfar.dankstorage.container.AbstractPortableDankContainer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

public abstract class AbstractPortableDankStorageScreen extends GuiContainer {
    /** The bag whose modes the screen shows. */
    protected final ItemStack bag;

    public AbstractPortableDankStorageScreen(AbstractPortableDankContainer container) {
        super(container);
        this.bag = Minecraft.func_71410_x().field_71439_g.func_184614_ca();
    }
}
