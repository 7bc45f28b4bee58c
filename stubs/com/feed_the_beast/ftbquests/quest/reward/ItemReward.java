// Stand-in for FTB Quests 1.12's com.feed_the_beast.ftbquests.quest.reward.ItemReward.
package com.feed_the_beast.ftbquests.quest.reward;

import com.feed_the_beast.ftbquests.quest.Quest;
import net.minecraft.item.ItemStack;

public class ItemReward extends Reward {
    public ItemStack item;

    public ItemReward(Quest quest, ItemStack item) {
        super(quest);
        this.item = item;
    }

    @Override
    public Object getIngredient() {
        return item.func_190926_b() ? null : item;
    }
}
