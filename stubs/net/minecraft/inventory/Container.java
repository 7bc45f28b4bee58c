// Stand-in for Minecraft 1.12.2's net.minecraft.inventory.Container (host game; members under their SRG names).
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public abstract class Container {
    public NonNullList<ItemStack> field_75153_a = NonNullList.func_191196_a();
    public List<Slot> field_75151_b = new ArrayList<>();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(ItemStack.field_190927_a);
        return slot;
    }

    public Slot func_75139_a(int index) { return field_75151_b.get(index); }

    /** Records a copy of every slot whose stack changed since the last call. */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); ++i) {
            ItemStack now = field_75151_b.get(i).func_75211_c();
            // Only records the copy; the game also sends each changed slot to listeners.
            if (!ItemStack.func_77989_b(field_75153_a.get(i), now)) field_75153_a.set(i, now.func_77946_l());
        }
    }

    public void func_75130_a(IInventory inventory) { func_75142_b(); }

    public abstract boolean func_75145_c(EntityPlayer player);
}
