// Stand-in for Minecraft 1.12.2's net.minecraft.entity.player.EntityPlayer (host game; members under their SRG names).
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.internal.FMLNetworkHandler;

public abstract class EntityPlayer extends EntityLivingBase {
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public Container field_71069_bz;
    public Container field_71070_bA;

    public EntityPlayer(World world, String name) {
        super(world);
        this.field_71069_bz = new Container() {
            @Override public boolean func_75145_c(EntityPlayer player) { return true; }
        };
        this.field_71070_bA = field_71069_bz;
    }

    @Override public ItemStack func_184614_ca() { return field_71071_by.func_70448_g(); }
    @Override public ItemStack func_184592_cb() { return field_71071_by.field_184439_c.get(0); }

    public abstract boolean func_175149_v();

    /** Throws the stack into the world in front of the player. */
    public EntityItem func_71019_a(ItemStack stack, boolean traceItem) {
        if (stack.func_190926_b()) return null;
        // Spawns the item at rest; the game gives it a throw velocity, a pickup delay and a
        // thrower.
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + func_70047_e() - 0.3D, field_70161_v, stack);
        field_70170_p.func_72838_d(item);
        return item;
    }

    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z) {
        FMLNetworkHandler.openGui(this, mod, modGuiId, world, x, y, z);
    }
}
