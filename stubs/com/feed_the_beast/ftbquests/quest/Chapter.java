// Stand-in for FTB Quests 1.12's com.feed_the_beast.ftbquests.quest.Chapter.
package com.feed_the_beast.ftbquests.quest;

import java.util.ArrayList;
import java.util.List;

public class Chapter {
    public final QuestFile file;
    public final List<Quest> quests = new ArrayList<>();

    public Chapter(QuestFile file) {
        this.file = file;
        file.chapters.add(this);
    }
}
