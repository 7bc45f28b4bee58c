// Stand-in for FTB Quests 1.12's com.feed_the_beast.ftbquests.integration.jei.QuestRegistry (the quests shown in JEI).
package com.feed_the_beast.ftbquests.integration.jei;

import java.util.ArrayList;
import java.util.List;

import com.feed_the_beast.ftbquests.client.ClientQuestFile;
import com.feed_the_beast.ftbquests.quest.Chapter;
import com.feed_the_beast.ftbquests.quest.Quest;
import com.feed_the_beast.ftbquests.quest.reward.Reward;
import com.feed_the_beast.ftbquests.quest.reward.RewardAutoClaim;

public enum QuestRegistry {
    INSTANCE;

    public final List<QuestWrapper> list = new ArrayList<>();

    /** Full refresh: every wrapper leaves JEI and the whole quest file is wrapped again. */
    public void refresh() {
        if (FTBQuestsJEIIntegration.runtime != null) {
            for (QuestWrapper wrapper : list) {
                FTBQuestsJEIIntegration.runtime.getRecipeRegistry().removeRecipe(wrapper, QuestCategory.UID);
            }
        }
        list.clear();
        if (!ClientQuestFile.exists()) return;
        for (Chapter chapter : ClientQuestFile.INSTANCE.chapters) {
            for (Quest quest : chapter.quests) {
                if (quest.rewards.isEmpty() || quest.disableJEI.get(ClientQuestFile.INSTANCE.defaultQuestDisableJEI)) continue;
                List<Reward> rewards = new ArrayList<>();
                for (Reward reward : quest.rewards) {
                    if (reward.getAutoClaimType() != RewardAutoClaim.INVISIBLE && reward.getIngredient() != null) rewards.add(reward);
                }
                if (!rewards.isEmpty()) list.add(new QuestWrapper(quest, rewards));
            }
        }
        if (FTBQuestsJEIIntegration.runtime != null) {
            for (QuestWrapper wrapper : list) {
                FTBQuestsJEIIntegration.runtime.getRecipeRegistry().addRecipe(wrapper, QuestCategory.UID);
            }
        }
    }
}
