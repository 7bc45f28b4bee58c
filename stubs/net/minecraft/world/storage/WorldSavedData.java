// Stand-in for Minecraft 1.12.2's net.minecraft.world.storage.WorldSavedData (host game; members under their SRG names).
package net.minecraft.world.storage;

public abstract class WorldSavedData {
    public WorldSavedData(String name) { }
}
