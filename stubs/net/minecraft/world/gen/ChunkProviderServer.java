// Stand-in for Minecraft 1.12.2's net.minecraft.world.gen.ChunkProviderServer (host game; members under their SRG names).
package net.minecraft.world.gen;

import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;

public class ChunkProviderServer implements IChunkProvider {
    public final IChunkGenerator field_186029_c;
    public final WorldServer field_73251_h;

    /**
     * Unlike Minecraft's constructor, this one takes no chunk loader.
     */
    public ChunkProviderServer(WorldServer world, IChunkGenerator generator) {
        this.field_73251_h = world;
        this.field_186029_c = generator;
    }

    @Override public Chunk func_186026_b(int x, int z) { return field_73251_h.loadedChunk(x, z); }
}
