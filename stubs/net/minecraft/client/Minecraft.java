// Stand-in for Minecraft 1.12.2's net.minecraft.client.Minecraft (host game; members under their SRG names).
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.settings.GameSettings;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft field_71432_P;

    public EntityPlayerSP field_71439_g;
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    public FontRenderer field_71466_p = new FontRenderer();
    public GameSettings field_71474_y = new GameSettings();

    public Minecraft() { field_71432_P = this; }

    public static Minecraft func_71410_x() { return field_71432_P; }

    /** Shows screen unless a GuiOpenEvent listener cancels it; listeners may swap the screen. */
    public void func_147108_a(GuiScreen screen) {
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        screen = event.getGui();
        // A null screen is kept; vanilla may show the main menu instead.
        field_71462_r = screen;
        if (screen != null) screen.field_146297_k = this;
    }
}
