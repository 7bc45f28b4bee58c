// Stand-in for Minecraft 1.12.2's net.minecraft.world.WorldServer (host game; members under their SRG names).
package net.minecraft.world;

import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.storage.WorldInfo;

public class WorldServer extends World {
    public WorldServer(WorldInfo info, WorldProvider provider, IChunkGenerator generator) {
        super(info, provider, false);
        this.field_73020_y = new ChunkProviderServer(this, generator);
    }
}
