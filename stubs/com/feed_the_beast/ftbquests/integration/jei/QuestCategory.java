// Stand-in for FTB Quests 1.12's com.feed_the_beast.ftbquests.integration.jei.QuestCategory (JEI category of quest rewards).
package com.feed_the_beast.ftbquests.integration.jei;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IGuiItemStackGroup;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.recipe.IRecipeCategory;

public class QuestCategory implements IRecipeCategory<QuestWrapper> {
    public static final String UID = "ftbquests.quests";
    private final IDrawable background;

    public QuestCategory(IGuiHelper guiHelper) {
        background = guiHelper.createBlankDrawable(162, 36);
    }

    @Override
    public String getUid() {
        return UID;
    }

    @Override
    public String getTitle() {
        // This stub returns a fixed English title, where FTB Quests returns a translated one.
        return "Quests";
    }

    @Override
    public String getModName() {
        return "FTB Quests";
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public void setRecipe(IRecipeLayout recipeLayout, QuestWrapper recipeWrapper, IIngredients ingredients) {
        IGuiItemStackGroup stacks = recipeLayout.getItemStacks();
        for (int i = 0; i < recipeWrapper.rewards.size(); i++) stacks.init(i, false, (i % 9) * 18, 18 + i / 9 * 18);
        stacks.set(ingredients);
    }
}
