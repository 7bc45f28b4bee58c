// Stand-in for Minecraft 1.12.2's net.minecraft.client.gui.inventory.GuiContainer (host game; members under their SRG names).
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;

public abstract class GuiContainer extends GuiScreen {
    public Container field_147002_h;
    protected boolean field_147007_t;

    public GuiContainer(Container container) { this.field_147002_h = container; }
}
