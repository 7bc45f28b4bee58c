// Stand-in for Minecraft 1.12.2's net.minecraft.world.gen.IChunkGenerator (host game; members under their SRG names).
package net.minecraft.world.gen;

public interface IChunkGenerator {
}
