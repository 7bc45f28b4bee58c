// Stand-in for Minecraft 1.12.2's net.minecraft.block.material.Material (host game; members under their SRG names).
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material();
    public static final Material field_151576_e = new Material();
    public static final Material field_151581_o = new Material();
    public static final Material field_151573_f = new Material();
    public static final Material field_151597_y = new Material();
    public static final Material field_151596_z = new Material();
}
