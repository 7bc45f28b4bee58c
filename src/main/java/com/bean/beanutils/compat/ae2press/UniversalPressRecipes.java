/*
 * Derives universal-press inscriber recipes from AE2's inscribe recipes by copying each
 * plate-using recipe with its plates replaced by the press. The no-argument install fetches the
 * registry and press, and the overload does the work and returns the number added. A copy is
 * skipped when its output is itself a plate, when another copy with a different output shares its
 * plates and an input, or when an equal recipe is already registered. Stack equality compares
 * items, tags and counts.
 */
package com.bean.beanutils.compat.ae2press;

import appeng.api.AEApi;
import appeng.api.features.IInscriberRecipe;
import appeng.api.features.IInscriberRegistry;
import appeng.api.features.InscriberProcessType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

import org.apache.logging.log4j.LogManager;

public final class UniversalPressRecipes {
	private UniversalPressRecipes() {}

	public static void install() {
		int added = install(AEApi.instance().registries().inscriber(), new ItemStack(UniversalPressItems.PRESS));
		LogManager.getLogger("BeanUtils").info("Registered {} universal inscriber press recipes.", added);
	}

	public static int install(IInscriberRegistry registry, ItemStack press) {
		if (press.func_190926_b()) {
			throw new IllegalArgumentException("Universal press must exist");
		}
		// Iterates a copy, because addRecipe changes the registry later in this method.
		List<IInscriberRecipe> original = new ArrayList<>(registry.getRecipes());
		// Collects every plate used by any inscribe recipe, so recipes that produce a plate never
		// get a universal version.
		List<ItemStack> tools = new ArrayList<>();
		for (IInscriberRecipe recipe : original) {
			if (recipe.getProcessType() == InscriberProcessType.INSCRIBE) {
				tools.addAll(recipe.getTopInputs());
				tools.addAll(recipe.getBottomInputs());
			}
		}
		List<IInscriberRecipe> candidates = new ArrayList<>();
		for (IInscriberRecipe recipe : original) {
			if (recipe.getProcessType() == InscriberProcessType.INSCRIBE
					&& !recipe.getInputs().isEmpty()
					&& !recipe.getOutput().func_190926_b()
					&& (!recipe.getTopInputs().isEmpty() || !recipe.getBottomInputs().isEmpty())
					&& !contains(recipe.getTopInputs(), press)
					&& !contains(recipe.getBottomInputs(), press)
					&& !contains(tools, recipe.getOutput())) {
				candidates.add(registry.builder()
						.withInputs(copy(recipe.getInputs()))
						.withOutput(recipe.getOutput().func_77946_l())
						.withTopOptional(recipe.getTopInputs().isEmpty() ? Collections.<ItemStack>emptyList()
								: Collections.singletonList(press.func_77946_l()))
						.withBottomOptional(recipe.getBottomInputs().isEmpty() ? Collections.<ItemStack>emptyList()
								: Collections.singletonList(press.func_77946_l()))
						.withProcessType(InscriberProcessType.INSCRIBE)
						.build());
			}
		}
		int added = 0;
		for (IInscriberRecipe candidate : candidates) {
			boolean ambiguous = false;
			for (IInscriberRecipe other : candidates) {
				// For example, two copies with the press on top, the same input and different
				// outputs mark each other ambiguous, and both are skipped.
				if (candidate != other && !same(candidate.getOutput(), other.getOutput())
						&& samePlates(candidate, other)
						&& overlaps(candidate.getInputs(), other.getInputs())) {
					ambiguous = true;
					break;
				}
			}
			if (ambiguous) {
				LogManager.getLogger("BeanUtils").warn(
						"Keeping specific press for ambiguous inscriber output: {}", candidate.getOutput());
				continue;
			}
			boolean exists = false;
			// Checks the live registry, so copies added earlier in this loop count too, and a
			// second install adds 0.
			for (IInscriberRecipe registered : registry.getRecipes()) {
				if (registered.getProcessType() == candidate.getProcessType()
						&& same(candidate.getOutput(), registered.getOutput())
						&& samePlates(candidate, registered)
						&& sameList(candidate.getInputs(), registered.getInputs())) {
					exists = true;
					break;
				}
			}
			if (!exists && registry.addRecipe(candidate)) {
				++added;
			}
		}
		return added;
	}

	private static List<ItemStack> copy(List<ItemStack> source) {
		List<ItemStack> result = new ArrayList<>();
		for (ItemStack stack : source) {
			result.add(stack.func_77946_l());
		}
		return result;
	}

	private static boolean same(ItemStack a, ItemStack b) {
		return ItemStack.func_179545_c(a, b)
				&& ItemStack.func_77970_a(a, b)
				&& a.func_190916_E() == b.func_190916_E();
	}

	private static boolean contains(List<ItemStack> stacks, ItemStack stack) {
		for (ItemStack option : stacks) {
			if (same(option, stack)) {
				return true;
			}
		}
		return false;
	}

	private static boolean overlaps(List<ItemStack> a, List<ItemStack> b) {
		for (ItemStack stack : a) {
			if (contains(b, stack)) {
				return true;
			}
		}
		return false;
	}

	private static boolean sameList(List<ItemStack> a, List<ItemStack> b) {
		if (a.size() != b.size()) {
			return false;
		}
		for (int i = 0; i < a.size(); ++i) {
			if (!same(a.get(i), b.get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Plates also match with top and bottom swapped.
	 */
	private static boolean samePlates(IInscriberRecipe a, IInscriberRecipe b) {
		return sameList(a.getTopInputs(), b.getTopInputs()) && sameList(a.getBottomInputs(), b.getBottomInputs())
				|| sameList(a.getTopInputs(), b.getBottomInputs())
				&& sameList(a.getBottomInputs(), b.getTopInputs());
	}
}
