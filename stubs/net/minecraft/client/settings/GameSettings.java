// Stand-in for Minecraft 1.12.2's net.minecraft.client.settings.GameSettings (host game; members under their SRG names).
package net.minecraft.client.settings;

public class GameSettings {
    public KeyBinding field_151445_Q = new KeyBinding("key.inventory", 18, "key.categories.inventory");
}
