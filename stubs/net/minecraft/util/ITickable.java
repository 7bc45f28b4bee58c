// Stand-in for Minecraft 1.12.2's net.minecraft.util.ITickable (host game; members under their SRG names).
package net.minecraft.util;

public interface ITickable {
    void func_73660_a();
}
