// Stand-in for Minecraft 1.12.2's net.minecraft.item.crafting.Ingredient (host game; members under their SRG names).
package net.minecraft.item.crafting;

public class Ingredient {
}
