// Stand-in for Minecraft 1.12.2's net.minecraft.entity.EntityLivingBase (host game; members under their SRG names).
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    private final Map<Potion, PotionEffect> field_70713_bf = new LinkedHashMap<>();
    protected final ItemStack[] field_184630_bs = {ItemStack.field_190927_a, ItemStack.field_190927_a};
    protected float field_110155_d = 20.0F;
    private float health = 20.0F;
    protected int field_70658_aO;

    public EntityLivingBase(World world) { super(world); }

    public float func_110143_aJ() { return health; }
    public float func_110138_aP() { return field_110155_d; }
    public void func_70606_j(float health) { this.health = Math.max(0.0F, Math.min(health, func_110138_aP())); }
    public void func_70691_i(float amount) { if (health > 0.0F) func_70606_j(health + amount); }
    public int func_70658_aO() { return field_70658_aO; }
    public Random func_70681_au() { return field_70146_Z; }
    public boolean func_70631_g_() { return false; }
    public boolean func_70089_S() { return !field_70128_L && health > 0.0F; }
    @Override public boolean func_70067_L() { return !field_70128_L; }

    public ItemStack func_184614_ca() { return field_184630_bs[0]; }
    public ItemStack func_184592_cb() { return field_184630_bs[1]; }

    /**
     * Replaces any effect of the same potion; the game merges it with an existing effect and can
     * refuse it.
     */
    public void func_70690_d(PotionEffect effect) { field_70713_bf.put(effect.func_188419_a(), effect); }

    /**
     * Takes the full amount and removes the entity at once; the game applies armor, hurt cooldown
     * and events, and removes it after a death animation.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || health <= 0.0F) return false;
        func_70606_j(health - amount);
        if (health <= 0.0F) func_70106_y();
        return true;
    }
}
