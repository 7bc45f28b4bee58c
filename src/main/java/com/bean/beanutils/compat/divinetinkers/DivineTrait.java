/*
 * Applies one divine effect per material as a tool trait. Each hook gathers facts from the event,
 * the player, the target or the world, such as block height, dimension, realm and light, and
 * passes them to DivineTraitRules, which chooses the multiplier, bonus, chance or duration. The
 * effect and realm come from the spec given to the constructor and never change. Every hook does
 * nothing while the static effectsEnabled switch is false. afterHit also keeps a per-player
 * timestamp in the entity's persisted NBT to space out healing.
 */
package com.bean.beanutils.compat.divinetinkers;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerEvent;

import slimeknights.tconstruct.library.traits.AbstractTrait;

public final class DivineTrait extends AbstractTrait {
    /**
     * A global switch shared by all instances: miningSpeed checks it directly and the other hooks
     * check it through server(), so setting it false turns off every effect at once.
     */
    public static boolean effectsEnabled = true;

    /**
     * NBT key holding the world time of the last BLOODPACT heal, which cooldownReady compares with
     * the current time.
     */
    private static final String LAST_SIPHON = "beanutils:drpg_last_siphon";
    private final DivineTraitRules.Effect effect;
    private final String realm;

    public DivineTrait(DivineMaterialSpec spec) {
        super(spec.materialId(), spec.rgb());
        this.effect = spec.effectType();
        this.realm = spec.realm;
    }

    /**
     * A null realm never matches, so traits built without a realm never get the own-realm bonus.
     */
    private boolean ownRealm(World world) {
        return realm != null && world != null && world.field_73011_w != null
                && DivineTraitRules.ownRealm(world.field_73011_w.func_186058_p().func_186065_b(), realm);
    }

    private boolean server(EntityLivingBase player) {
        return effectsEnabled && player != null && player.field_70170_p != null && !player.field_70170_p.field_72995_K;
    }

    @Override
    public void miningSpeed(ItemStack tool, PlayerEvent.BreakSpeed event) {
        // Canceled events and events without a block position keep their speed unchanged.
        if (!effectsEnabled || event.isCanceled() || event.getPos() == null) return;
        EntityPlayer player = event.getEntityPlayer();
        if (player.field_70170_p == null || player.field_70170_p.field_73011_w == null) return;
        // The speed is multiplied only when the rule for this effect holds; for example DEEPBOUND
        // at height 20 turns a speed of 4 into 4.6.
        event.setNewSpeed(DivineTraitRules.mining(effect, event.getNewSpeed(),
                event.getPos().func_177956_o(), player.func_70090_H(), ownRealm(player.field_70170_p),
                player.field_70170_p.field_73011_w.getDimension()));
    }

    @Override
    public float damage(ItemStack tool, EntityLivingBase player, EntityLivingBase target,
            float baseDamage, float damage, boolean isCritical) {
        if (!server(player) || target == null) return damage;
        ResourceLocation id = EntityList.func_191301_a(target);
        // Light is read only for SHADOW, and a level below 8 counts as dark.
        boolean darkness = effect == DivineTraitRules.Effect.SHADOW
                && player.field_70170_p.func_175671_l(player.func_180425_c()) < 8;
        // A target counts as divine when its entity id's namespace is "divinerpg".
        return DivineTraitRules.damage(effect, damage, target.func_70658_aO(),
                id != null && id.func_110624_b().equals("divinerpg"),
                ownRealm(player.field_70170_p), player.field_71093_bK == 1, darkness);
    }

    @Override
    public void afterHit(ItemStack tool, EntityLivingBase player, EntityLivingBase target,
            float damageDealt, boolean wasCritical, boolean wasHit) {
        if (!server(player) || !wasHit || damageDealt <= 0 || target == null) return;
        if (effect == DivineTraitRules.Effect.BLOODPACT) {
            NBTTagCompound persisted = player.getEntityData();
            long now = player.field_70170_p.func_82737_E();
            // Healing is 5% of the damage dealt, capped at 1 and at the missing health; 10 damage
            // heals 0.5.
            float heal = DivineTraitRules.healing(damageDealt,
                    player.func_110138_aP() - player.func_110143_aJ());
            // The timestamp is written only after a heal, so the cooldown runs from the last heal
            // that actually happened.
            if (heal > 0 && DivineTraitRules.cooldownReady(now, persisted.func_74763_f(LAST_SIPHON),
                    persisted.func_74764_b(LAST_SIPHON))) {
                player.func_70691_i(heal);
                persisted.func_74772_a(LAST_SIPHON, now);
            }
        }
        // Fire and potion effects are applied only while the target still passes func_70770_S;
        // healing above does not depend on this.
        if (!target.func_70089_S()) return;
        int fire = DivineTraitRules.fireSeconds(effect);
        if (fire > 0) target.func_70015_d(fire);
        switch (effect) {
            // Each of these effects lasts 60 and has amplifier 0.
            case VENOM -> target.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 60, 0));
            case FROST -> target.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 0));
            case CORRUPTION -> target.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 60, 0));
        default -> {
        }
        }
    }

    @Override
    public int onToolDamage(ItemStack tool, int damage, int newDamage, EntityLivingBase entity) {
        if (!server(entity) || newDamage <= 0) return newDamage;
        float chance = DivineTraitRules.durabilitySaving(effect);
        // Returning 0 skips the durability loss; ENDURANCE skips it with chance 0.2 and BEDROCK
        // with chance 0.3.
        return chance > 0 && entity.func_70681_au().nextFloat() < chance ? 0 : newDamage;
    }

    @Override
    public void onUpdate(ItemStack tool, World world, Entity entity, int slot, boolean held) {
        if (effect != DivineTraitRules.Effect.AQUATIC || !(entity instanceof EntityLivingBase living) || !server(living)) return;
        // Counts as held when the held flag is set or the tool is the stack returned by
        // func_184592_cb; the value goes up by 4 per update and never above 300.
        if ((held || living.func_184592_cb() == tool) && living.func_70090_H()
                && living.func_70086_ai() < 300) {
            living.func_70050_g(Math.min(300, living.func_70086_ai() + 4));
        }
    }

}
