// Stand-in for Minecraft 1.12.2's net.minecraft.item.crafting.FurnaceRecipes (host game; members under their SRG names).
package net.minecraft.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class FurnaceRecipes {
    private static final FurnaceRecipes field_77606_a = new FurnaceRecipes();
    private final Map<ItemStack, ItemStack> field_77604_b = new LinkedHashMap<>();

    public static FurnaceRecipes func_77602_a() { return field_77606_a; }

    /**
     * The experience argument is ignored here; the game records it for each output.
     */
    public void func_151394_a(ItemStack input, ItemStack output, float experience) { field_77604_b.put(input, output); }

    public Map<ItemStack, ItemStack> func_77599_b() { return field_77604_b; }
}
