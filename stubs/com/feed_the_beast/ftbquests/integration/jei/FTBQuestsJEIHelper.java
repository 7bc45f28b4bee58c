// Stand-in for FTB Quests 1.12's com.feed_the_beast.ftbquests.integration.jei.FTBQuestsJEIHelper (patch target of FtbQuestEditPatcher).
package com.feed_the_beast.ftbquests.integration.jei;

import com.feed_the_beast.ftbquests.quest.QuestObjectBase;
import net.minecraftforge.fml.common.Loader;

public class FTBQuestsJEIHelper {
    public static final int QUESTS = 1;

    /** Called after an object of the quest book was edited; rebuilds JEI's quest entries. */
    public static void refresh(QuestObjectBase object) {
        int i = object.refreshJEI();
        if (i != 0 && Loader.isModLoaded("jei")) {
            if ((i & QUESTS) != 0) {
                refreshQuests();
            }
        }
    }

    private static void refreshQuests() {
        QuestRegistry.INSTANCE.refresh();
    }
}
