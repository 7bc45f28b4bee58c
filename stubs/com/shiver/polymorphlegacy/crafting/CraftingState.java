// Stand-in for Polymorph (1.12.2 legacy port)'s com.shiver.polymorphlegacy.crafting.CraftingState (written from this code's calls).
package com.shiver.polymorphlegacy.crafting;

import com.shiver.polymorphlegacy.api.RecipeChoice;

import java.util.List;

import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;

public final class CraftingState {
    private final Selection selection = new Selection();
    private IRecipe activeRecipe;

    public Selection getSelection() { return selection; }
    public IRecipe getActiveRecipe() { return activeRecipe; }
    public void resolved(List<RecipeChoice> choices, IRecipe recipe) { activeRecipe = recipe; }
    public void beginCraft() { selection.crafting = true; }

    public static final class Selection {
        private ResourceLocation selected;
        private List<ResourceLocation> ids = List.of();
        boolean crafting;

        public ResourceLocation getSelected() { return selected; }
        public List<ResourceLocation> getIds() { return ids; }
        public boolean isCrafting() { return crafting; }
        public void clear() { select(null, List.of()); }

        public void select(ResourceLocation selected, List<ResourceLocation> ids) {
            this.selected = selected;
            this.ids = List.copyOf(ids);
        }
    }
}
