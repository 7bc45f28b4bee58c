// Stand-in for FTB Quests 1.12's com.feed_the_beast.ftbquests.quest.QuestFile (the chapters of a quest book).
package com.feed_the_beast.ftbquests.quest;

import java.util.ArrayList;
import java.util.List;

public class QuestFile {
    public final List<Chapter> chapters = new ArrayList<>();
    public boolean defaultQuestDisableJEI;
}
