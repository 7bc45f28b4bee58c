// Stand-in for Lucraft Core's lucraft.mods.lucraftcore.utilities.recipes.ExtractorRecipeHandler (ExtractorEnergyPatcher's target).
package lucraft.mods.lucraftcore.utilities.recipes;

import java.util.ArrayList;
import java.util.List;

public class ExtractorRecipeHandler {
    private static final List<IExtractorRecipe> RECIPES = new ArrayList<>();

    public static void registerRecipe(IExtractorRecipe recipe) {
        RECIPES.add(recipe);
    }

    public static List<IExtractorRecipe> getRecipes() {
        return RECIPES;
    }
}
