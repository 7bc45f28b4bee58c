// Stand-in for Minecraft 1.12.2's net.minecraft.entity.item.EntityItem (host game; members under their SRG names).
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    private int field_70292_b;
    private int field_70291_e = 5;
    private ItemStack item = ItemStack.field_190927_a;
    public int lifespan = 6000;

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        super(world);
        this.field_70130_N = 0.25F;
        this.field_70131_O = 0.25F;
        func_70107_b(x, y, z);
        func_92058_a(stack);
    }

    public ItemStack func_92059_d() { return item; }

    public void func_92058_a(ItemStack stack) { item = stack; }

    /** Ages the item; on the server it despawns at its lifespan or when its stack is gone. */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70292_b != -32768) ++field_70292_b;
        // Expires with no Forge expire event, which in the game can extend lifespan.
        if (!field_70170_p.field_72995_K && (field_70292_b >= lifespan || item.func_190926_b())) func_70106_y();
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || field_70128_L) return false;
        field_70291_e = (int) (field_70291_e - amount);
        if (field_70291_e <= 0) func_70106_y();
        return false;
    }
}
