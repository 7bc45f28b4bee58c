// Stand-in for Minecraft 1.12.2's net.minecraft.entity.EntityAgeable (host game; members under their SRG names).
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityAgeable extends EntityCreature {
    protected int field_175504_a;
    private float field_98056_d = -1.0F;
    private float field_98057_e;

    public EntityAgeable(World world) { super(world); }

    public void func_70873_a(int age) {
        field_175504_a = age;
        func_98054_a(func_70631_g_());
    }

    @Override public boolean func_70631_g_() { return field_175504_a < 0; }

    protected final void func_70105_a(float width, float height) {
        boolean first = field_98056_d > 0.0F;
        field_98056_d = width;
        field_98057_e = height;
        if (!first) func_98055_j(1.0F);
    }

    public void func_98054_a(boolean child) { func_98055_j(child ? 0.5F : 1.0F); }

    /**
     * Writes width and height straight to the fields; the game resizes through the entity, which
     * also updates its bounding box.
     */
    protected final void func_98055_j(float scale) {
        field_70130_N = field_98056_d * scale;
        field_70131_O = field_98057_e * scale;
    }
}
