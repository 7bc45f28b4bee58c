// Stand-in for Minecraft 1.12.2's net.minecraft.world.DimensionType (host game; members under their SRG names).
package net.minecraft.world;

public enum DimensionType {
    OVERWORLD(0, "overworld"), NETHER(-1, "the_nether"), THE_END(1, "the_end");

    private final int field_186074_d;
    private final String field_186075_e;

    DimensionType(int id, String name) {
        this.field_186074_d = id;
        this.field_186075_e = name;
    }

    public int func_186068_a() { return field_186074_d; }
    public String func_186065_b() { return field_186075_e; }
}
