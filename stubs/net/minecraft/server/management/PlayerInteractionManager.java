// Stand-in for Minecraft 1.12.2's net.minecraft.server.management.PlayerInteractionManager (host game; members under their SRG names).
package net.minecraft.server.management;

import net.minecraft.world.GameType;
import net.minecraft.world.World;

public class PlayerInteractionManager {
    /**
     * Starts at SURVIVAL; vanilla starts at NOT_SET.
     */
    private GameType field_73091_c = GameType.SURVIVAL;
    private double blockReachDistance = 5.0D;

    public PlayerInteractionManager(World world) { }

    public GameType func_73081_b() { return field_73091_c; }
    public double getBlockReachDistance() { return blockReachDistance; }
}
