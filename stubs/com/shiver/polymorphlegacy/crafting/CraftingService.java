// Stand-in for Polymorph (1.12.2 legacy port)'s com.shiver.polymorphlegacy.crafting.CraftingService (written from this code's calls).
package com.shiver.polymorphlegacy.crafting;

import com.shiver.polymorphlegacy.api.CraftingContext;
import com.shiver.polymorphlegacy.api.RecipeChoice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public final class CraftingService {
    private static final Map<CraftingContext, CraftingState> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    public static CraftingState state(CraftingContext context) {
        return STATES.computeIfAbsent(context, c -> new CraftingState());
    }

    public static IRecipe resolve(CraftingContext context, InventoryCrafting matrix, World world, EntityPlayer player) {
        Collection<IRecipe> candidates = context.recipeCandidates();
        CraftingState state = state(context);
        List<RecipeChoice> choices = new ArrayList<>();
        IRecipe active = null;
        for (IRecipe recipe : candidates == null ? ForgeRegistries.RECIPES.getValuesCollection() : candidates) {
            if (!recipe.func_77569_a(matrix, world)) continue;
            choices.add(new RecipeChoice(recipe.getRegistryName(), recipe.func_77572_b(matrix)));
            if (active == null || recipe.getRegistryName().equals(state.getSelection().getSelected())) active = recipe;
        }
        state.getSelection().select(active == null ? null : active.getRegistryName(), choices.stream().map(RecipeChoice::getId).toList());
        state.resolved(choices, active);
        return active;
    }

    public static void sync(Container container, EntityPlayer player) {
    }

    public static void select(EntityPlayer player, ResourceLocation id) {
        CraftingContext context = CraftingContext.of(player.field_71070_bA);
        if (context == null) return;
        state(context).getSelection().select(id, state(context).getSelection().getIds());
        context.refresh();
    }

    public static void finishCraft(CraftingContext context) {
        if (context == null) return;
        state(context).getSelection().crafting = false;
        context.refresh();
    }

    public static NonNullList<ItemStack> remainingItems(CraftingContext context, InventoryCrafting matrix, World world) {
        IRecipe recipe = context != null && context.ownsMatrix(matrix) ? context.recipeForCrafting(matrix, world) : null;
        return recipe != null ? recipe.func_179532_b(matrix) : CraftingManager.func_180303_b(matrix, world);
    }
}
