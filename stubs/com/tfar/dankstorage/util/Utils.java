// Stand-in for Dank Storage 1.12's com.tfar.dankstorage.util.Utils (patch target of DankControlsPatcher: getTagSafely, toggle).
package com.tfar.dankstorage.util;

import java.util.Locale;

import com.tfar.dankstorage.inventory.PortableDankHandler;
import com.tfar.dankstorage.network.CMessageToggle;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class Utils {
    public static NBTTagCompound getTagSafely(ItemStack stack) {
        if (stack.func_77978_p() == null) stack.func_77982_d(new NBTTagCompound());
        return stack.func_77978_p();
    }

    /** Flips one of the bag's modes: pickup, void or construction. */
    public static void toggle(ItemStack bag, CMessageToggle.KeybindToggleType type) {
        NBTTagCompound tag = getTagSafely(bag);
        String key = type.name().toLowerCase(Locale.ROOT);
        tag.func_74757_a(key, !tag.func_74767_n(key));
    }

    public static boolean construction(ItemStack bag) {
        return getTagSafely(bag).func_74767_n("construction");
    }

    public static int getSelectedSlot(ItemStack bag) {
        return getTagSafely(bag).func_74762_e("selectedSlot");
    }

    public static void setSelectedSlot(ItemStack bag, int slot) {
        getTagSafely(bag).func_74768_a("selectedSlot", slot);
    }

    public static PortableDankHandler getHandler(ItemStack bag) {
        return new PortableDankHandler(bag);
    }

    /** Selects the next (right) or previous non-empty slot, wrapping around. */
    public static void changeSlot(ItemStack bag, boolean right) {
        PortableDankHandler handler = getHandler(bag);
        int selected = getSelectedSlot(bag);
        for (int step = 1; step <= handler.getSlots(); step++) {
            int slot = Math.floorMod(selected + (right ? step : -step), handler.getSlots());
            if (!handler.getStackInSlot(slot).func_190926_b()) {
                setSelectedSlot(bag, slot);
                return;
            }
        }
    }
}
