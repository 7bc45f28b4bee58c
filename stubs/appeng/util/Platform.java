// Stand-in for AE2 rv6's appeng.util.Platform (at small scale: moving items between the network, patterns, grids and the player).
package appeng.util;

import appeng.container.ContainerNull;
import appeng.core.AppEng;
import appeng.items.materials.MaterialType;
import appeng.tile.inventory.AppEngInternalInventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.items.IItemHandler;

public final class Platform {
    public static InventoryCrafting grid(ItemStack[] stacks) {
        InventoryCrafting ic = new InventoryCrafting(new ContainerNull(), 3, 3);
        for (int x = 0; x < 9; x++) ic.func_70299_a(x, stacks[x]);
        return ic;
    }

    public static InventoryCrafting extract(IItemHandler storage, InventoryCrafting wanted) {
        InventoryCrafting real = new InventoryCrafting(new ContainerNull(), 3, 3);
        for (int x = 0; x < 9; x++)
            for (int slot = 0; slot < storage.getSlots() && !wanted.func_70301_a(x).func_190926_b() && real.func_70301_a(x).func_190926_b(); slot++)
                if (ItemStack.func_179545_c(storage.getStackInSlot(slot), wanted.func_70301_a(x))) real.func_70299_a(x, storage.extractItem(slot, 1, false));
        return real;
    }

    public static void insert(IItemHandler storage, IInventory from) {
        for (int x = 0; x < from.func_70302_i_(); x++) {
            ItemStack stack = from.func_70301_a(x);
            for (int slot = 0; slot < storage.getSlots() && !stack.func_190926_b(); slot++) stack = storage.insertItem(slot, stack, false);
        }
    }

    public static void give(EntityPlayer p, IInventory from) {
        for (int x = 0; x < from.func_70302_i_(); x++) give(p, from.func_70301_a(x));
    }

    public static void give(EntityPlayer p, ItemStack stack) {
        if (!stack.func_190926_b() && !p.field_71071_by.func_70441_a(stack)) p.func_71019_a(stack, false);
    }

    public static ItemStack patternFor(AppEngInternalInventory patterns, ItemStack result) {
        ItemStack out = patterns.getStackInSlot(1);
        if (result.func_190926_b() || !out.func_190926_b()) return out.func_77973_b() == AppEng.ENCODED_PATTERN ? out : ItemStack.field_190927_a;
        if (!ItemStack.func_179545_c(patterns.getStackInSlot(0), MaterialType.BLANK_PATTERN.stack(1))) return ItemStack.field_190927_a;
        patterns.extractItem(0, 1, false);
        return new ItemStack(AppEng.ENCODED_PATTERN);
    }

    public static NBTTagCompound encode(IItemHandler grid, ItemStack result, boolean crafting) {
        NBTTagCompound encodedValue = new NBTTagCompound();
        NBTTagList in = new NBTTagList(), out = new NBTTagList();
        for (int x = 0; x < 9; x++) in.func_74742_a(grid.getStackInSlot(x).func_77955_b(new NBTTagCompound()));
        out.func_74742_a(result.func_77955_b(new NBTTagCompound()));
        encodedValue.func_74782_a("in", in);
        encodedValue.func_74782_a("out", out);
        encodedValue.func_74757_a("crafting", crafting);
        return encodedValue;
    }
}
