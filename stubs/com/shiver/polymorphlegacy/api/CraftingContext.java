// Stand-in for Polymorph (1.12.2 legacy port)'s com.shiver.polymorphlegacy.api.CraftingContext (written from this code's calls).
package com.shiver.polymorphlegacy.api;

import com.shiver.polymorphlegacy.crafting.CraftingService;
import com.shiver.polymorphlegacy.crafting.CraftingState;

import java.util.List;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public abstract class CraftingContext {
    public final Container container;

    protected CraftingContext(Container container) { this.container = container; }

    public static CraftingContext of(Container container) {
        return container instanceof CraftingContextProvider provider ? provider.polymorph$getCraftingContext() : null;
    }

    public abstract InventoryCrafting getMatrix();
    public abstract Slot getOutputSlot();
    public abstract ItemStack resolveOutput();
    public boolean ownsMatrix(InventoryCrafting matrix) { return matrix == getMatrix(); }
    public List<IRecipe> recipeCandidates() { return null; }
    public void refresh() { resolveOutput(); }
    public void detectChanges() { resolveOutput(); }

    public void receive(List<RecipeChoice> choices, ResourceLocation selected) {
        CraftingState state = CraftingService.state(this);
        state.getSelection().select(selected, choices.stream().map(RecipeChoice::getId).toList());
        state.resolved(choices, selected == null ? null : ForgeRegistries.RECIPES.getValue(selected));
    }

    public IRecipe recipeForCrafting(InventoryCrafting matrix, World world) {
        IRecipe recipe = CraftingService.state(this).getActiveRecipe();
        return recipe != null && recipe.func_77569_a(matrix, world) ? recipe : null;
    }
}
