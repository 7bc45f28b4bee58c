// Stand-in for Minecraft 1.12.2's net.minecraft.client.multiplayer.WorldClient (host game; members under their SRG names).
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.storage.WorldInfo;

public class WorldClient extends World {
    public WorldClient(WorldInfo info, WorldProvider provider) {
        super(info, provider, true);
        this.field_73020_y = this::loadedChunk;
    }
}
