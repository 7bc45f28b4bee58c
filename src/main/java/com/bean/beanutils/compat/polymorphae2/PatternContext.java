/*
 * Adapts AE2's pattern encoder container to Polymorph's CraftingContext. It builds a copied 3x3
 * matrix from the nine pattern inputs and resolves a recipe for it. It then pushes the recipe and
 * its output back through PatternAccess. The last inputs, mode and selection are cached, so
 * resolution reruns only when one of them changes; refresh and receive clear the cache to force a
 * rerun. The container must implement PatternAccess.
 */
package com.bean.beanutils.compat.polymorphae2;

import appeng.container.implementations.ContainerPatternEncoder;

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
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.items.IItemHandler;

/** Polymorph integration for AE2's pattern encoder. */
public final class PatternContext extends CraftingContext {
    private final ContainerPatternEncoder terminal;
    private final PatternAccess access;
    /**
     * Copies of the nine inputs from the last resolution; null means the next resolveOutput must
     * recompute.
     */
    private ItemStack[] lastInputs;
    private ResourceLocation lastSelection;
    private boolean lastMode;
    /**
     * Set by receive and never cleared here. Once set, resolution while field_72995_K is true uses
     * the state's active recipe instead of a fresh lookup.
     */
    private boolean received;
    /**
     * Re-entrancy guard: a nested resolveOutput during resolution returns the cached output
     * instead of recursing.
     */
    private boolean updating;
    private ItemStack output = ItemStack.field_190927_a;

    public PatternContext(ContainerPatternEncoder terminal) {
        super(terminal);
        this.terminal = terminal;
        // Throws ClassCastException when the container does not implement PatternAccess.
        this.access = (PatternAccess) terminal;
    }

    @Override
    public InventoryCrafting getMatrix() {
        // A fresh copy each call, on a throwaway container, so edits never reach the encoder.
        InventoryCrafting matrix = new InventoryCrafting(new Container() {
            @Override
            public boolean func_75145_c(EntityPlayer player) {
                return false;
            }
        }, 3, 3);
        IItemHandler inputs = access.beanutils$patternInputs();
        // Requires the input handler to have at least nine slots.
        for (int i = 0; i < 9; i++) {
            matrix.func_70299_a(i, inputs.getStackInSlot(i).func_77946_l());
        }
        return matrix;
    }

    @Override
    public Slot getOutputSlot() {
        return access.beanutils$patternOutputSlot();
    }

    @Override
    public boolean ownsMatrix(InventoryCrafting matrix) {
        // True only for the exact matrix PatternRecipes.taking has marked on the current thread.
        return PatternRecipes.ownsTakingMatrix(matrix);
    }

    @Override
    public List<IRecipe> recipeCandidates() {
        // Returns null in crafting mode and an empty candidate list otherwise.
        return terminal.isCraftingMode() ? null : Collections.emptyList();
    }

    @Override
    public void refresh() {
        lastInputs = null;
        resolveOutput();
    }

    @Override
    public void detectChanges() {
        resolveOutput();
    }

    @Override
    public ItemStack resolveOutput() {
        // While the selection reports isCrafting, the last output is returned untouched.
        if (updating || CraftingService.state(this).getSelection().isCrafting()) return output;
        updating = true;
        try {
            EntityPlayer player = terminal.getPlayerInv().field_70458_d;
            CraftingState state = CraftingService.state(this);
            InventoryCrafting matrix = getMatrix();
            boolean mode = terminal.isCraftingMode();
            ResourceLocation selected = state.getSelection().getSelected();
            boolean changed = lastInputs == null || lastMode != mode
                    || !Objects.equals(lastSelection, selected);
            // Compares slot by slot and stops at the first difference.
            for (int i = 0; !changed && i < 9; i++) {
                changed = !ItemStack.func_77989_b(lastInputs[i], matrix.func_70301_a(i));
            }
            if (!changed) return output;

            IRecipe recipe = null;
            // When field_72995_K is false, CraftingService picks the recipe. Otherwise a recipe is
            // sought only in crafting mode, and it stays null outside it.
            if (!player.field_70170_p.field_72995_K) recipe = CraftingService.resolve(this, matrix,
                    player.field_70170_p, player);
            else if (mode) {
                recipe = received ? state.getActiveRecipe()
                        : CraftingManager.func_192413_b(matrix, player.field_70170_p);
                // A received or looked-up recipe is dropped if it no longer matches the current
                // matrix.
                if (recipe != null && !recipe.func_77569_a(matrix, player.field_70170_p)) recipe = null;
            }
            output = recipe == null ? ItemStack.field_190927_a : recipe.func_77572_b(matrix);
            access.beanutils$patternOutput(recipe, output);
            // Snapshots the inputs, mode and selection only after a successful resolution, so a
            // thrown exception leaves the cache forcing a retry.
            lastInputs = new ItemStack[9];
            for (int i = 0; i < 9; i++) lastInputs[i] = matrix.func_70301_a(i).func_77946_l();
            lastMode = mode;
            lastSelection = state.getSelection().getSelected();
            // Synchronisation runs only on the same field_72995_K-false path that used
            // CraftingService.resolve.
            if (!player.field_70170_p.field_72995_K) CraftingService.sync(container, player);
            return output;
        } finally {
            updating = false;
        }
    }

    @Override
    public void receive(List<RecipeChoice> choices, ResourceLocation selected) {
        // Applies recipe choices delivered from elsewhere. The output is a copy of the choice
        // whose id equals selected, and it stays empty when none match.
        received = true;
        List<ResourceLocation> ids = new ArrayList<>();
        output = ItemStack.field_190927_a;
        for (RecipeChoice choice : choices) {
            ids.add(choice.getId());
            if (choice.getId().equals(selected)) output = choice.getOutput().func_77946_l();
        }
        // A null selection, or an id missing from the registry, leaves the recipe null.
        IRecipe recipe = selected == null ? null
                : ForgeRegistries.RECIPES.getValue(selected);
        CraftingState state = CraftingService.state(this);
        // Cleared before selecting, so ids from an earlier set of choices do not linger.
        state.getSelection().clear();
        state.getSelection().select(selected, ids);
        state.resolved(choices, recipe);
        access.beanutils$patternOutput(recipe, output);
        // Forces the next resolveOutput to recompute rather than trust the old snapshot.
        lastInputs = null;
    }

    @Override
    public IRecipe recipeForCrafting(InventoryCrafting matrix, World world) {
        // The active recipe is used only while it still matches the given matrix; otherwise null.
        IRecipe recipe = CraftingService.state(this).getActiveRecipe();
        return recipe != null && recipe.func_77569_a(matrix, world) ? recipe : null;
    }
}
