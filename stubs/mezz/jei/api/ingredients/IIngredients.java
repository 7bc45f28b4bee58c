// Stand-in for JEI 4.x's mezz.jei.api.ingredients.IIngredients (what a recipe wrapper takes and gives).
package mezz.jei.api.ingredients;

import java.util.List;

import mezz.jei.api.recipe.IIngredientType;

public interface IIngredients {
    <T> void setInputs(IIngredientType<T> ingredientType, List<T> input);

    <T> void setOutputs(IIngredientType<T> ingredientType, List<T> outputs);
}
