// Stand-in for FTB Quests 1.12's com.feed_the_beast.ftbquests.quest.reward.Reward (a quest's reward).
package com.feed_the_beast.ftbquests.quest.reward;

import com.feed_the_beast.ftbquests.integration.jei.FTBQuestsJEIHelper;
import com.feed_the_beast.ftbquests.quest.Quest;
import com.feed_the_beast.ftbquests.quest.QuestObjectBase;

public abstract class Reward extends QuestObjectBase {
    public final Quest quest;
    public RewardAutoClaim autoclaim = RewardAutoClaim.DEFAULT;

    protected Reward(Quest quest) {
        this.quest = quest;
        quest.rewards.add(this);
    }

    @Override
    public int refreshJEI() {
        return FTBQuestsJEIHelper.QUESTS;
    }

    public RewardAutoClaim getAutoClaimType() {
        return autoclaim;
    }

    /** What JEI shows for this reward; null when it has nothing to show. */
    public abstract Object getIngredient();
}
