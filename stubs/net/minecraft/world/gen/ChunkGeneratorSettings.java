// Stand-in for Minecraft 1.12.2's net.minecraft.world.gen.ChunkGeneratorSettings (host game; members under their SRG names).
package net.minecraft.world.gen;

public class ChunkGeneratorSettings {
    public final boolean field_177831_v;

    public ChunkGeneratorSettings(boolean useVillages) { this.field_177831_v = useVillages; }
}
