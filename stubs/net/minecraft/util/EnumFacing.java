// Stand-in for Minecraft 1.12.2's net.minecraft.util.EnumFacing (host game; members under their SRG names).
package net.minecraft.util;

public enum EnumFacing { DOWN, UP, NORTH, SOUTH, WEST, EAST }
