// Stand-in for Minecraft 1.12.2's net.minecraft.client.gui.GuiScreen (host game; members under their SRG names).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiScreen {
    public Minecraft field_146297_k;
}
