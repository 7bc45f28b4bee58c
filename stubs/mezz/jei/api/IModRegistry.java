// Stand-in for JEI 4.x's mezz.jei.api.IModRegistry (recipes, catalysts, info pages and click areas of plugins).
package mezz.jei.api;

import java.util.Collection;

import mezz.jei.api.recipe.IIngredientType;
import net.minecraft.client.gui.inventory.GuiContainer;

public interface IModRegistry {
    IJeiHelpers getJeiHelpers();

    void addRecipes(Collection<?> recipes, String recipeCategoryUid);

    void addRecipeCatalyst(Object catalystIngredient, String... recipeCategoryUids);

    <T> void addIngredientInfo(T ingredient, IIngredientType<T> ingredientType, String... descriptionKeys);

    void addRecipeClickArea(Class<? extends GuiContainer> guiContainerClass, int xPos, int yPos, int width, int height,
            String... recipeCategoryUids);
}
