// Stand-in for FTB Quests 1.12's com.feed_the_beast.ftbquests.client.ClientQuestFile (the quest book the client got).
package com.feed_the_beast.ftbquests.client;

import com.feed_the_beast.ftbquests.quest.QuestFile;

public class ClientQuestFile extends QuestFile {
    public static ClientQuestFile INSTANCE;

    public static boolean exists() {
        return INSTANCE != null;
    }
}
