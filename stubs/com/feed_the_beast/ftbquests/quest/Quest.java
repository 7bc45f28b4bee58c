// Stand-in for FTB Quests 1.12's com.feed_the_beast.ftbquests.quest.Quest.
package com.feed_the_beast.ftbquests.quest;

import java.util.ArrayList;
import java.util.List;

import com.feed_the_beast.ftblib.lib.EnumTristate;
import com.feed_the_beast.ftbquests.integration.jei.FTBQuestsJEIHelper;
import com.feed_the_beast.ftbquests.quest.reward.Reward;

public class Quest extends QuestObjectBase {
    public final Chapter chapter;
    public final List<Reward> rewards = new ArrayList<>();
    public EnumTristate disableJEI = EnumTristate.DEFAULT;

    public Quest(Chapter chapter, int id) {
        this.chapter = chapter;
        this.id = id;
        chapter.quests.add(this);
    }

    public QuestFile getQuestFile() {
        return chapter.file;
    }

    @Override
    public int refreshJEI() {
        return FTBQuestsJEIHelper.QUESTS;
    }
}
