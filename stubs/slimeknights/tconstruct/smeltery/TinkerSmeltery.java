// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.smeltery.TinkerSmeltery (its casts, set when Tinkers registers its items).
package slimeknights.tconstruct.smeltery;

import net.minecraft.item.ItemStack;

public class TinkerSmeltery {
    public static ItemStack castIngot = ItemStack.field_190927_a, castNugget = ItemStack.field_190927_a, castGem = ItemStack.field_190927_a;
}
