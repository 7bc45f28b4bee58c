// Stand-in for AE2 rv6's appeng.container.slot.AppEngSlot (a container slot over an AE2 inventory slot).
package appeng.container.slot;

import appeng.tile.inventory.AppEngInternalInventory;

import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class AppEngSlot extends Slot {
    private final AppEngInternalInventory itemHandler;
    private final int invSlot;

    public AppEngSlot(AppEngInternalInventory inv, int invSlot, int x, int y) {
        super(null, invSlot, x, y);
        this.itemHandler = inv;
        this.invSlot = invSlot;
    }

    @Override
    public ItemStack func_75211_c() {
        return itemHandler.getStackInSlot(invSlot);
    }

    public void func_75215_d(ItemStack stack) {
        itemHandler.setStackInSlot(invSlot, stack);
    }
}
