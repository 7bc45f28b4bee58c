/*
 * Persists a chosen crafting recipe's registry id inside an AE2 pattern tag and validates it when
 * the pattern is read back. Patterns without a stored id fall back to the vanilla func_192413_b
 * lookup. A stored id that is malformed, unregistered, no longer matching, or producing a
 * different output throws IllegalStateException instead of silently crafting something else. A
 * thread-local also marks which matrix is currently being taken, so PatternContext.ownsMatrix can
 * recognise it.
 */
package com.bean.beanutils.compat.polymorphae2;

import java.util.function.Supplier;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** Stores Polymorph recipe choices in AE2's crafting-pattern NBT. */
public final class PatternRecipes {
    public static final String RECIPE_TAG = "beanutils:polymorph_recipe";
    /**
     * Per-thread marker; nested taking calls save and restore the outer value.
     */
    private static final ThreadLocal<InventoryCrafting> TAKING = new ThreadLocal<>();

    private PatternRecipes() {}

    public static boolean ownsTakingMatrix(InventoryCrafting matrix) {
        // Identity comparison, so an equal but distinct matrix is not owned.
        return TAKING.get() == matrix;
    }

    /** Runs the action with the matrix marked as taken on this thread, restoring the previous one after. */
    public static ItemStack taking(InventoryCrafting matrix, Supplier<ItemStack> action) {
        InventoryCrafting previous = TAKING.get();
        TAKING.set(matrix);
        try {
            return action.get();
        } finally {
            // Removes the value when there was no outer one, leaving no entry behind on the
            // thread.
            if (previous == null) TAKING.remove();
            else TAKING.set(previous);
        }
    }

    public static void writeSelection(NBTTagCompound tag, IRecipe recipe) {
        // Cleared first, so a stale id is dropped even when nothing new is written.
        tag.func_82580_o(RECIPE_TAG);
        // Only tags whose "crafting" flag is true, and recipes with a registry name, store a
        // selection.
        if (!tag.func_74767_n("crafting") || recipe == null || recipe.getRegistryName() == null) {
            return;
        }
        tag.func_74778_a(RECIPE_TAG, recipe.getRegistryName().toString());
    }

    public static IRecipe readSelection(InventoryCrafting matrix, World world,
            ItemStack pattern) {
        NBTTagCompound tag = pattern.func_77978_p();
        if (tag == null || !tag.func_150297_b(RECIPE_TAG, Constants.NBT.TAG_STRING)
                || !tag.func_74767_n("crafting")) {
            return CraftingManager.func_192413_b(matrix, world);
        }

        IRecipe recipe;
        try {
            // A malformed id is rethrown as IllegalStateException rather than falling back to
            // another recipe.
            recipe = ForgeRegistries.RECIPES.getValue(
                    new ResourceLocation(tag.func_74779_i(RECIPE_TAG)));
        } catch (IllegalArgumentException invalidId) {
            throw new IllegalStateException("Invalid Polymorph recipe in AE2 pattern", invalidId);
        }
        if (recipe == null || !recipe.func_77569_a(matrix, world)) {
            throw new IllegalStateException("Selected Polymorph recipe no longer matches AE2 pattern");
        }
        NBTTagList outputs = tag.func_150295_c("out", Constants.NBT.TAG_COMPOUND);
        // The expected output is built only when "out" holds exactly one entry; otherwise it is
        // empty.
        ItemStack expected = outputs.func_74745_c() == 1
                ? new ItemStack(outputs.func_150305_b(0))
                : ItemStack.field_190927_a;
        // An integer "stackSize" entry overrides the count read from the stored stack.
        if (outputs.func_74745_c() == 1 && outputs.func_150305_b(0).func_150297_b("stackSize",
                Constants.NBT.TAG_INT)) {
            expected.func_190920_e(outputs.func_150305_b(0).func_74762_e("stackSize"));
        }
        ItemStack actual = recipe.func_77572_b(matrix);
        // An empty result, or one not equal to the stored output, means the pattern must be
        // re-encoded.
        if (actual.func_190926_b() || !ItemStack.func_77989_b(expected, actual)) {
            throw new IllegalStateException("Selected Polymorph recipe output changed; re-encode AE2 pattern");
        }
        return recipe;
    }
}
