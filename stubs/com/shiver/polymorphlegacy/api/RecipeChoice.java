// Stand-in for Polymorph (1.12.2 legacy port)'s com.shiver.polymorphlegacy.api.RecipeChoice (written from this code's calls).
package com.shiver.polymorphlegacy.api;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public record RecipeChoice(ResourceLocation getId, ItemStack getOutput) {
}
