// Stand-in for Minecraft 1.12.2's net.minecraft.world.GameType (host game; members under their SRG names).
package net.minecraft.world;

/**
 * Lacks vanilla's leading NOT_SET, so ordinals are one lower.
 */
public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
