/*
 * Connects the wireless crafting and pattern terminals to Polymorph's recipe selection through the
 * WirelessAccess methods the terminal container provides. resolveOutput reads a copied 3x3 grid
 * and recomputes only when the grid, the crafting mode or the selection differs from what it last
 * saw. It then pushes the recipe and output into the terminal. The server resolves through
 * CraftingService and syncs to the player, while the client uses the choices last sent by receive
 * or, before any arrive, the first vanilla match. receive and refresh both clear the remembered
 * grid, so the next resolve always pushes again.
 */
package com.bean.beanutils.compat.polymorphwireless;

import com.bean.beanutils.compat.polymorphae2.PatternRecipes;
import com.shiver.polymorphlegacy.api.CraftingContext;
import com.shiver.polymorphlegacy.api.RecipeChoice;
import com.shiver.polymorphlegacy.crafting.CraftingService;
import com.shiver.polymorphlegacy.crafting.CraftingState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.items.IItemHandler;

/** Polymorph integration for the wireless crafting and pattern terminals. */
public final class WirelessContext extends CraftingContext {
    private final WirelessAccess access;
    /**
     * Copies of the nine grid stacks as of the last push; null means the next resolveOutput must
     * recompute.
     */
    private ItemStack[] lastInputs;
    private ResourceLocation lastSelection;
    private boolean lastMode;
    /**
     * Set once the server has sent choices; after that the client trusts the state's active recipe
     * instead of the first CraftingManager match.
     */
    private boolean received;
    /**
     * Re-entry guard: pushing the output into the terminal can call back into resolveOutput while
     * it is still running.
     */
    private boolean updating;
    private ItemStack output = ItemStack.field_190927_a;

    public WirelessContext(Container terminal) {
        super(terminal);
        this.access = (WirelessAccess) terminal;
    }

    @Override
    public InventoryCrafting getMatrix() {
        // A fresh copy each call over a container no player can use, so edits never reach the
        // terminal's grid.
        InventoryCrafting matrix = new InventoryCrafting(new Container() {
            @Override
            public boolean func_75145_c(EntityPlayer player) {
                return false;
            }
        }, 3, 3);
        IItemHandler inputs = access.beanutils$inputs();
        // The terminal's inputs handler is read as exactly nine slots, one per grid cell.
        for (int i = 0; i < 9; i++) {
            matrix.func_70299_a(i, inputs.getStackInSlot(i).func_77946_l());
        }
        return matrix;
    }

    @Override
    public Slot getOutputSlot() {
        return access.beanutils$outputSlot();
    }

    @Override
    public boolean ownsMatrix(InventoryCrafting matrix) {
        // The terminals craft from copies of their grid: a pattern terminal's take marks its
        // matrix, and a crafting terminal's craft holds the selection while it runs.
        return PatternRecipes.ownsTakingMatrix(matrix) || CraftingService.state(this).getSelection().isCrafting();
    }

    @Override
    public List<IRecipe> recipeCandidates() {
        // Outside crafting mode the candidate list is empty.
        return access.beanutils$craftingMode() ? null : Collections.emptyList();
    }

    @Override
    public void refresh() {
        // Clearing the remembered grid makes the change check below fail, so an unchanged grid is
        // still re-resolved and pushed.
        lastInputs = null;
        resolveOutput();
    }

    @Override
    public void detectChanges() {
        resolveOutput();
    }

    @Override
    public ItemStack resolveOutput() {
        // Re-entry from the output push and the grid consumed mid-craft both keep the last output.
        if (updating || CraftingService.state(this).getSelection().isCrafting()) return output;
        updating = true;
        try {
            EntityPlayer player = access.beanutils$player();
            CraftingState state = CraftingService.state(this);
            InventoryCrafting matrix = getMatrix();
            boolean mode = access.beanutils$craftingMode();
            ResourceLocation selected = state.getSelection().getSelected();
            // For example, the same grid with a different selected recipe id counts as changed,
            // and so does a first call with no remembered grid.
            boolean changed = lastInputs == null || lastMode != mode
                    || !Objects.equals(lastSelection, selected);
            for (int i = 0; !changed && i < 9; i++) {
                // Compares each remembered copy with the current stack; the loop stops at the
                // first difference.
                changed = !ItemStack.func_77989_b(lastInputs[i], matrix.func_70301_a(i));
            }
            if (!changed) return output;

            IRecipe recipe = null;
            if (!player.field_70170_p.field_72995_K) recipe = CraftingService.resolve(this, matrix,
                    player.field_70170_p, player);
            else if (mode) {
                recipe = received ? state.getActiveRecipe()
                        : CraftingManager.func_192413_b(matrix, player.field_70170_p);
                // Drops a received or vanilla recipe that no longer matches the current grid, so a
                // stale choice yields an empty output.
                if (recipe != null && !recipe.func_77569_a(matrix, player.field_70170_p)) recipe = null;
            }
            output = recipe == null ? ItemStack.field_190927_a : recipe.func_77572_b(matrix);
            access.beanutils$output(recipe, output);
            lastInputs = new ItemStack[9];
            // Copies are stored so that later changes to the live stacks cannot alter the
            // snapshot.
            for (int i = 0; i < 9; i++) lastInputs[i] = matrix.func_70301_a(i).func_77946_l();
            lastMode = mode;
            // The selection is read again because resolving on the server may have changed it.
            lastSelection = state.getSelection().getSelected();
            if (!player.field_70170_p.field_72995_K) CraftingService.sync(container, player);
            return output;
        } finally {
            updating = false;
        }
    }

    @Override
    public void receive(List<RecipeChoice> choices, ResourceLocation selected) {
        received = true;
        List<ResourceLocation> ids = new ArrayList<>();
        output = ItemStack.field_190927_a;
        for (RecipeChoice choice : choices) {
            ids.add(choice.getId());
            // Stays empty when no choice carries the selected id.
            if (choice.getId().equals(selected)) output = choice.getOutput().func_77946_l();
        }
        // A null selection means no recipe is pushed.
        IRecipe recipe = selected == null ? null
                : ForgeRegistries.RECIPES.getValue(selected);
        CraftingState state = CraftingService.state(this);
        state.getSelection().clear();
        state.getSelection().select(selected, ids);
        state.resolved(choices, recipe);
        access.beanutils$output(recipe, output);
        // Makes the next resolveOutput recompute against the newly received selection.
        lastInputs = null;
    }
}
