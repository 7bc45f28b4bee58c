// Stand-in for Minecraft 1.12.2's net.minecraft.world.IBlockAccess (host game; members under their SRG names).
package net.minecraft.world;

public interface IBlockAccess {
}
