// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.library.TinkerRegistry (materials, traits, stats, melting and casting).
package slimeknights.tconstruct.library;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import slimeknights.tconstruct.library.materials.IMaterialStats;
import slimeknights.tconstruct.library.materials.Material;
import slimeknights.tconstruct.library.smeltery.CastingRecipe;
import slimeknights.tconstruct.library.traits.ITrait;

public final class TinkerRegistry {
    static final Map<String, Material> materials = new HashMap<>();
    private static final Map<String, ITrait> traits = new HashMap<>();
    public static final List<CastingRecipe> melting = new ArrayList<>(), tableCasting = new ArrayList<>(), basinCasting = new ArrayList<>();

    public static Material getMaterial(String identifier) {
        return materials.getOrDefault(identifier, Material.UNKNOWN);
    }

    public static void addTrait(ITrait trait) {
        traits.put(trait.getIdentifier(), trait);
    }

    public static ITrait getTrait(String identifier) {
        return traits.get(identifier);
    }

    public static MaterialIntegration integrate(Material material, Fluid fluid) {
        return new MaterialIntegration(material, fluid);
    }

    public static void addMaterialStats(Material material, IMaterialStats stats, IMaterialStats... more) {
        material.stats.add(stats);
        material.stats.addAll(List.of(more));
    }

    /**
     * Tinkers' Construct posts a cancellable register event for melting and casting recipes; these
     * stubs add every recipe unconditionally.
     */
    public static void registerMelting(ItemStack stack, Fluid fluid, int amount) {
        melting.add(new CastingRecipe(stack, ItemStack.field_190927_a, new FluidStack(fluid, amount)));
    }

    public static CastingRecipe getMelting(ItemStack stack) {
        for (CastingRecipe recipe : melting) if (ItemStack.func_179545_c(recipe.item(), stack)) return recipe;
        return null;
    }

    public static void registerTableCasting(ItemStack output, ItemStack cast, Fluid fluid, int amount) {
        tableCasting.add(new CastingRecipe(output, cast, new FluidStack(fluid, amount)));
    }

    public static void registerBasinCasting(ItemStack output, ItemStack cast, Fluid fluid, int amount) {
        basinCasting.add(new CastingRecipe(output, cast, new FluidStack(fluid, amount)));
    }
}
