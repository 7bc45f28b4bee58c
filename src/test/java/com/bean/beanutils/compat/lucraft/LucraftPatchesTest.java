/*
 * Starts the game with no extra mods and checks two Lucraft Core patches: how
 * CapabilitySizeChanging sizes an entity whose age changed after its size was captured, and the
 * energy reported by extractor recipes. Cow gives a 0.9 x 1.4 box; Turtle reuses it but ignores
 * func_98054_a; Recipe is a stub whose only varying value is its energy.
 */
package com.bean.beanutils.compat.lucraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bean.beanutils.GameLaunch;

import lucraft.mods.lucraftcore.sizechanging.capabilities.CapabilitySizeChanging;
import lucraft.mods.lucraftcore.utilities.recipes.ExtractorRecipeHandler;
import lucraft.mods.lucraftcore.utilities.recipes.IExtractorRecipe;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidStack;

/** Lucraft Core's size-changing hitbox and extractor registry, as patched in the launch. */
class LucraftPatchesTest {
    @BeforeAll
    static void up() {
        GameLaunch.start();
    }

    @Test
    void sizeChangedCalfStartsFromHalfTheAdultBox() {
        GameLaunch.run(Hitbox.class);
    }

    @Test
    void extractorRecipesReportAtMost100000Fe() {
        GameLaunch.run(Extractor.class);
    }

    public static class Cow extends EntityAgeable {
        public Cow(World world) {
            super(world);
            // Sets the field_70130_N and field_70131_O values that Hitbox reads, 0.9 and 1.4.
            func_70105_a(0.9F, 1.4F);
        }
    }

    /** Scales for age its own way, so Lucraft's captured size stays. */
    public static class Turtle extends Cow {
        public Turtle(World world) {
            super(world);
        }

        @Override
        public void func_98054_a(boolean child) {
        }
    }

    public static class Hitbox {
        public static void main(String[] args) {
            Cow calf = new Cow(null);
            CapabilitySizeChanging size = new CapabilitySizeChanging(calf); // captured while adult: 0.9 x 1.4
            // The age change comes after the capture, so the assertions show what box setSize
            // starts from.
            calf.func_70873_a(-24000);
            size.setSize(2F);
            // Half the adult box is 0.45 x 0.7, and doubled that is 0.9 x 1.4.
            assertEquals(0.9F, calf.field_70130_N, 1e-6F);
            assertEquals(1.4F, calf.field_70131_O, 1e-6F);

            Turtle turtle = new Turtle(null);
            CapabilitySizeChanging turtleSize = new CapabilitySizeChanging(turtle);
            turtle.func_70873_a(-24000);
            turtleSize.setSize(2F);
            // The turtle's box is never halved, so doubling the captured 0.9 gives 1.8.
            assertEquals(1.8F, turtle.field_70130_N, 1e-6F);
        }
    }

    public static class Extractor {
        public static void main(String[] args) {
            // One recipe above the 100000 cap and one below it.
            Recipe big = new Recipe(250_000), small = new Recipe(50_000);
            ExtractorRecipeHandler.registerRecipe(big);
            ExtractorRecipeHandler.registerRecipe(small);
            List<IExtractorRecipe> recipes = ExtractorRecipeHandler.getRecipes();
            // The registry keeps insertion order, so the 250000 recipe is second to last and must
            // report 100000.
            assertEquals(100_000, recipes.get(recipes.size() - 2).getRequiredEnergy());
            // The recipe under the cap must be stored as the same instance that was passed in.
            assertSame(small, recipes.get(recipes.size() - 1));
        }
    }

    /**
     * Only getRequiredEnergy varies; every other getter returns null or a fixed value.
     */
    public static class Recipe implements IExtractorRecipe {
        private final int energy;

        Recipe(int energy) {
            this.energy = energy;
        }

        @Override public int getRequiredEnergy() { return energy; }
        @Override public Ingredient getInput() { return null; }
        @Override public int getInputAmount() { return 1; }
        @Override public Ingredient getInputContainer() { return null; }
        @Override public FluidStack getInputFluid() { return null; }
        @Override public ItemStack getPrimaryResult() { return null; }
        @Override public float getPrimaryChance() { return 1F; }
        @Override public ItemStack getSecondaryResult() { return null; }
        @Override public float getSecondaryChance() { return 0F; }
        @Override public ResourceLocation getRegistryName() { return null; }
    }
}
