// Stand-in for FTB Quests 1.12's com.feed_the_beast.ftbquests.integration.jei.QuestWrapper (one quest's JEI recipe).
package com.feed_the_beast.ftbquests.integration.jei;

import java.util.ArrayList;
import java.util.List;

import com.feed_the_beast.ftbquests.quest.Quest;
import com.feed_the_beast.ftbquests.quest.reward.Reward;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.ingredients.VanillaTypes;
import mezz.jei.api.recipe.IRecipeWrapper;
import net.minecraft.item.ItemStack;

public class QuestWrapper implements IRecipeWrapper {
    public final Quest quest;
    public final List<Reward> rewards;

    public QuestWrapper(Quest quest, List<Reward> rewards) {
        this.quest = quest;
        this.rewards = rewards;
    }

    @Override
    public void getIngredients(IIngredients ingredients) {
        List<ItemStack> outputs = new ArrayList<>();
        for (Reward reward : rewards) {
            if (reward.getIngredient() instanceof ItemStack stack) outputs.add(stack);
        }
        ingredients.setOutputs(VanillaTypes.ITEM, outputs);
    }
}
