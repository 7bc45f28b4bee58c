// Stand-in for FTB Quests 1.12's com.feed_the_beast.ftbquests.quest.QuestObjectBase (any object of a quest file).
package com.feed_the_beast.ftbquests.quest;

public abstract class QuestObjectBase {
    public int id;
    public boolean invalid;

    /** Which JEI registries (FTBQuestsJEIHelper flags) an edit of this object invalidates. */
    public int refreshJEI() {
        return 0;
    }
}
