// Stand-in for JEI 4.x's mezz.jei.api.IRecipeRegistry (the started recipe registry).
package mezz.jei.api;

import java.util.List;

import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeWrapper;

public interface IRecipeRegistry {
    List<IRecipeCategory> getRecipeCategories();

    IRecipeCategory getRecipeCategory(String recipeCategoryUid);

    <T extends IRecipeWrapper> List<T> getRecipeWrappers(IRecipeCategory<T> recipeCategory);

    void addRecipe(IRecipeWrapper recipe, String recipeCategoryUid);

    void removeRecipe(IRecipeWrapper recipe, String recipeCategoryUid);
}
