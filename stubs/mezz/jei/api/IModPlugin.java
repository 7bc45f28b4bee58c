// Stand-in for JEI 4.x's mezz.jei.api.IModPlugin (the steps JEI runs on each @JEIPlugin).
package mezz.jei.api;

import mezz.jei.api.recipe.IRecipeCategoryRegistration;

public interface IModPlugin {
    default void registerCategories(IRecipeCategoryRegistration registry) {
    }

    default void register(IModRegistry registry) {
    }

    default void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
    }
}
