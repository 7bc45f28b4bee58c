// Stand-in for Minecraft 1.12.2's net.minecraft.world.storage.WorldInfo (host game; members under their SRG names).
package net.minecraft.world.storage;

import net.minecraft.world.EnumDifficulty;

public class WorldInfo {
    private final long field_76100_a;
    private long field_82575_g;
    /**
     * Always true here, with no setter; Minecraft takes it from world settings or the save.
     */
    private boolean field_76112_o = true;
    private EnumDifficulty field_176158_z = EnumDifficulty.NORMAL;

    public WorldInfo(long seed) { this.field_76100_a = seed; }

    public long func_76063_b() { return field_76100_a; }
    public long func_82573_f() { return field_82575_g; }
    public void func_82572_b(long time) { field_82575_g = time; }
    public boolean func_76089_r() { return field_76112_o; }
    public EnumDifficulty func_176130_y() { return field_176158_z; }
    public void func_176144_a(EnumDifficulty difficulty) { field_176158_z = difficulty; }
}
