// Stand-in for Minecraft 1.12.2's net.minecraft.network.NetHandlerPlayServer (host game; members under their SRG names).
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;

public class NetHandlerPlayServer {
    public EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(EntityPlayerMP player) { this.field_147369_b = player; }
}
