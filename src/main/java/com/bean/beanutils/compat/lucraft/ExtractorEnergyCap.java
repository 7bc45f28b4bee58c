/*
 * Wraps an extractor recipe so its energy requirement never exceeds MAX_ENERGY. Every other recipe
 * property is forwarded unchanged to the wrapped recipe. For example, a recipe needing 250000
 * reports 100000, while one needing 80000 is returned as is and never wrapped.
 */
package com.bean.beanutils.compat.lucraft;

import lucraft.mods.lucraftcore.utilities.recipes.IExtractorRecipe;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;

/** Caps extractor recipe energy demand at MAX_ENERGY. */
public final class ExtractorEnergyCap implements IExtractorRecipe {
    public static final int MAX_ENERGY = 100_000;
    /**
     * The wrapped recipe; never null, because cap returns null inputs unwrapped.
     */
    private final IExtractorRecipe delegate;

    private ExtractorEnergyCap(IExtractorRecipe delegate) {
        this.delegate = delegate;
    }

    /**
     * Idempotent: null, already-capped and within-limit recipes come back as the same object, so a
     * recipe is never wrapped twice.
     */
    public static IExtractorRecipe cap(IExtractorRecipe recipe) {
        return recipe == null || recipe instanceof ExtractorEnergyCap
                || recipe.getRequiredEnergy() <= MAX_ENERGY ? recipe
                        : new ExtractorEnergyCap(recipe);
    }

    @Override
    public int getRequiredEnergy() {
        // Reads the delegate on every call, so the cap also applies if the delegate's value later
        // rises.
        return Math.min(delegate.getRequiredEnergy(), MAX_ENERGY);
    }

    @Override
    public Ingredient getInput() {
        return delegate.getInput();
    }

    @Override
    public int getInputAmount() {
        return delegate.getInputAmount();
    }

    @Override
    public Ingredient getInputContainer() {
        return delegate.getInputContainer();
    }

    @Override
    public FluidStack getInputFluid() {
        return delegate.getInputFluid();
    }

    @Override
    public ItemStack getPrimaryResult() {
        return delegate.getPrimaryResult();
    }

    @Override
    public float getPrimaryChance() {
        return delegate.getPrimaryChance();
    }

    @Override
    public ItemStack getSecondaryResult() {
        return delegate.getSecondaryResult();
    }

    @Override
    public float getSecondaryChance() {
        return delegate.getSecondaryChance();
    }

    @Override
    public ResourceLocation getRegistryName() {
        return delegate.getRegistryName();
    }
}
