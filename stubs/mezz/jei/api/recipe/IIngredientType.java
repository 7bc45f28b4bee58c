// Stand-in for JEI 4.x's mezz.jei.api.recipe.IIngredientType.
package mezz.jei.api.recipe;

public interface IIngredientType<T> {
}
