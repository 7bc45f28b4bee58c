/*
 * Updates the JEI entry for one edited quest, task or reward without rebuilding everything. It
 * finds the quest behind the edited object, removes every matching wrapper from the shared
 * registry list and from the JEI runtime, then, if the quest still qualifies, inserts a new
 * wrapper at the first removed position. When the quest cannot be found or JEI is not available,
 * it falls back to QuestRegistry.refresh().
 */
package com.bean.beanutils.compat.ftbquests;

import com.feed_the_beast.ftbquests.client.ClientQuestFile;
import com.feed_the_beast.ftbquests.integration.jei.FTBQuestsJEIIntegration;
import com.feed_the_beast.ftbquests.integration.jei.QuestRegistry;
import com.feed_the_beast.ftbquests.integration.jei.QuestWrapper;
import com.feed_the_beast.ftbquests.quest.Quest;
import com.feed_the_beast.ftbquests.quest.reward.Reward;
import com.feed_the_beast.ftbquests.quest.reward.RewardAutoClaim;
import com.feed_the_beast.ftbquests.quest.task.Task;

import java.util.ArrayList;

/** Replaces one edited quest's JEI entry, falling back to a full registry refresh. */
public final class QuestRecipeRefresh {
    private QuestRecipeRefresh() {
    }

    public static void refresh(Object edited) {
        // Tasks and rewards are resolved to their owning quest; any other object gives null and so
        // a full refresh.
        Quest quest = edited instanceof Quest direct
                ? direct
                : edited instanceof Task task
                        ? task.quest
                        : edited instanceof Reward reward ? reward.quest : null;
        // Editing only works on the client's loaded quest file with a live JEI runtime; in every
        // other case the whole registry is rebuilt.
        if (quest == null || !ClientQuestFile.exists()
                || quest.getQuestFile() != ClientQuestFile.INSTANCE
                || FTBQuestsJEIIntegration.runtime == null) {
            QuestRegistry.INSTANCE.refresh();
            return;
        }

        var wrappers = QuestRegistry.INSTANCE.list;
        int insertAt = -1;
        // The index advances only when nothing is removed, because remove shifts the next wrapper
        // into slot i.
        for (int i = 0; i < wrappers.size();) {
            QuestWrapper old = wrappers.get(i);
            // A wrapper matches by identity, or by the same id in the same quest file, so stale
            // copies of the quest are removed as well.
            if (old.quest == quest || old.quest.id == quest.id
                    && old.quest.getQuestFile() == quest.getQuestFile()) {
                if (insertAt < 0) insertAt = i;
                FTBQuestsJEIIntegration.runtime.getRecipeRegistry()
                        .removeRecipe(old, "ftbquests.quests");
                wrappers.remove(i);
            } else {
                i++;
            }
        }

        // Removal has already happened, so a deleted, invalid or hidden quest, or one without
        // rewards, simply loses its entry.
        if (quest.invalid || !quest.chapter.quests.contains(quest) || quest.rewards.isEmpty()
                || quest.disableJEI.get(ClientQuestFile.INSTANCE.defaultQuestDisableJEI)) {
            return;
        }
        var rewards = new ArrayList<Reward>();
        for (Reward reward : quest.rewards) {
            // Rewards with the INVISIBLE auto-claim type, and rewards without an ingredient, are
            // left out of the entry.
            if (reward.getAutoClaimType() != RewardAutoClaim.INVISIBLE
                    && reward.getIngredient() != null) {
                rewards.add(reward);
            }
        }
        if (rewards.isEmpty()) return;
        QuestWrapper wrapper = new QuestWrapper(quest, rewards);
        // Putting the new wrapper at the first removed slot keeps the quest's place in the list; a
        // quest with no earlier entry is added at the end.
        wrappers.add(insertAt < 0 ? wrappers.size() : insertAt, wrapper);
        FTBQuestsJEIIntegration.runtime.getRecipeRegistry().addRecipe(wrapper, "ftbquests.quests");
    }
}
