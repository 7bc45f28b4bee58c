// Stand-in for Sophisticated Backpacks/Storage legacy's com.exiledradio.scorelegacy.client.gui.settings.SettingsScreenBase (a settings screen).
package com.exiledradio.scorelegacy.client.gui.settings;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;

public abstract class SettingsScreenBase extends GuiContainer {
    protected SettingsScreenBase(Container container) {
        super(container);
    }
}
