// Stand-in for FTB Quests 1.12's com.feed_the_beast.ftbquests.quest.reward.RewardAutoClaim.
package com.feed_the_beast.ftbquests.quest.reward;

public enum RewardAutoClaim {
    DEFAULT, DISABLED, ENABLED, NO_TOAST, INVISIBLE
}
