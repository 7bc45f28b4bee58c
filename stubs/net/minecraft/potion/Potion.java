// Stand-in for Minecraft 1.12.2's net.minecraft.potion.Potion (host game; members under their SRG names).
package net.minecraft.potion;

public class Potion {
}
