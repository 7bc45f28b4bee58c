// Stand-in for FTB Quests 1.12's com.feed_the_beast.ftbquests.integration.jei.FTBQuestsJEIIntegration (its JEI plugin; keeps the runtime).
package com.feed_the_beast.ftbquests.integration.jei;

import mezz.jei.api.IJeiRuntime;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.recipe.IRecipeCategoryRegistration;

@JEIPlugin
public class FTBQuestsJEIIntegration implements IModPlugin {
    public static IJeiRuntime runtime;

    @Override
    public void registerCategories(IRecipeCategoryRegistration registry) {
        registry.addRecipeCategories(new QuestCategory(registry.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        runtime = jeiRuntime;
        QuestRegistry.INSTANCE.refresh();
    }
}
