// Stand-in for AE2 rv6's appeng.tile.inventory.AppEngInternalInventory (AE2's slot inventory; tells its host of changes).
package appeng.tile.inventory;

import appeng.util.inv.IAEAppEngInventory;

import java.util.Arrays;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.items.IItemHandler;

public class AppEngInternalInventory implements IItemHandler {
    private final IAEAppEngInventory host;
    private final ItemStack[] stacks;

    public AppEngInternalInventory(IAEAppEngInventory host, int size) {
        this.host = host;
        this.stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.field_190927_a);
    }

    @Override public int getSlots() { return stacks.length; }
    @Override public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        if (host != null) host.onChangeInventory(this, slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack old = stacks[slot];
        // A slot here holds up to the item's own maximum stack size, with no filter and no set
        // stack limit, both of which AE2's inventory supports.
        boolean fits = old.func_190926_b() || ItemStack.func_179545_c(old, stack) && ItemStack.func_77970_a(old, stack);
        int moved = fits ? Math.min(stack.func_190916_E(), stack.func_77973_b().func_77639_j() - old.func_190916_E()) : 0;
        if (moved <= 0) return stack;
        if (!simulate) setStackInSlot(slot, withCount(stack, old.func_190916_E() + moved));
        return withCount(stack, stack.func_190916_E() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack old = stacks[slot];
        int moved = Math.min(amount, old.func_190916_E());
        if (!simulate && moved > 0) setStackInSlot(slot, withCount(old, old.func_190916_E() - moved));
        return withCount(old, moved);
    }

    public void writeToNBT(NBTTagCompound data, String name) {
        NBTTagList items = new NBTTagList();
        for (ItemStack stack : stacks) items.func_74742_a(stack.func_77955_b(new NBTTagCompound()));
        data.func_74782_a(name, items);
    }

    private static ItemStack withCount(ItemStack stack, int count) {
        if (count <= 0) return ItemStack.field_190927_a;
        ItemStack copy = stack.func_77946_l();
        copy.func_190920_e(count);
        return copy;
    }
}
