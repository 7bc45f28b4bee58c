// Stand-in for Minecraft 1.12.2's net.minecraft.inventory.SlotCrafting (host game; members under their SRG names).
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.util.NonNullList;

public class SlotCrafting extends Slot {
    private final InventoryCrafting field_75239_a;

    public SlotCrafting(EntityPlayer player, InventoryCrafting matrix, IInventory result, int index, int x, int y) {
        super(result, index, x, y);
        this.field_75239_a = matrix;
    }

    protected void func_75208_c(ItemStack stack) { }

    /** Takes the result: consumes one of each grid stack and puts back the recipe's remaining items. */
    @Override
    public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
        func_75208_c(stack);
        NonNullList<ItemStack> remaining = CraftingManager.func_180303_b(field_75239_a, player.field_70170_p);
        for (int i = 0; i < remaining.size(); ++i) {
            ItemStack current = field_75239_a.func_70301_a(i);
            ItemStack left = remaining.get(i);
            if (!current.func_190926_b()) field_75239_a.func_70298_a(i, 1);
            if (left.func_190926_b()) continue;
            // A leftover matching the slot's stack is not merged here, unlike 1.12.2.
            if (field_75239_a.func_70301_a(i).func_190926_b()) field_75239_a.func_70299_a(i, left);
            else if (!player.field_71071_by.func_70441_a(left)) player.func_71019_a(left, false);
        }
        return stack;
    }
}
