// Stand-in for Minecraft 1.12.2's net.minecraft.entity.EntityLiving (host game; members under their SRG names).
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {
    private boolean field_82179_bU;

    public EntityLiving(World world) { super(world); }

    public void func_110163_bv() { field_82179_bU = true; }

    public boolean func_104002_bU() { return field_82179_bU; }

    protected boolean func_70692_ba() { return true; }

    /** Removes the entity when it may despawn and no player is within 128 blocks. */
    protected void func_70623_bb() {
        if (field_82179_bU || !func_70692_ba()) return;
        // With no players near or far this despawns at once, where the game keeps it.
        for (EntityPlayer player : field_70170_p.field_73010_i)
            if (player.func_174791_d().func_72436_e(func_174791_d()) < 128 * 128) return;
        func_70106_y();
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K) func_70623_bb();
    }
}
