// Stand-in for Minecraft 1.12.2's net.minecraft.world.EnumDifficulty (host game; members under their SRG names).
package net.minecraft.world;

public enum EnumDifficulty { PEACEFUL, EASY, NORMAL, HARD }
