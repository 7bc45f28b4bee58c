// Stand-in for Minecraft 1.12.2's net.minecraft.util.EnumHand (host game; members under their SRG names).
package net.minecraft.util;

public enum EnumHand { MAIN_HAND, OFF_HAND }
