// Stand-in for Minecraft 1.12.2's net.minecraft.client.entity.EntityPlayerSP (host game; members under their SRG names).
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.GameType;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
    public GameType gameType = GameType.SURVIVAL;

    public EntityPlayerSP(World world, String name) { super(world, name); }

    @Override public boolean func_175149_v() { return gameType == GameType.SPECTATOR; }
}
