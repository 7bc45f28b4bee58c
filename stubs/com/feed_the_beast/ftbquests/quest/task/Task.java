// Stand-in for FTB Quests 1.12's com.feed_the_beast.ftbquests.quest.task.Task (a quest's task).
package com.feed_the_beast.ftbquests.quest.task;

import com.feed_the_beast.ftbquests.quest.Quest;
import com.feed_the_beast.ftbquests.quest.QuestObjectBase;

public abstract class Task extends QuestObjectBase {
    public final Quest quest;

    protected Task(Quest quest) {
        this.quest = quest;
    }
}
