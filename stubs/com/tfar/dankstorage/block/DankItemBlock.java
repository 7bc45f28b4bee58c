// Stand-in for Dank Storage 1.12's com.tfar.dankstorage.block.DankItemBlock (the portable dank bag item).
package com.tfar.dankstorage.block;

import net.minecraft.item.Item;

public class DankItemBlock extends Item {
    /** Dank tier 1..7; a tier-n bag holds 9 * n stacks. */
    public final int tier;

    public DankItemBlock(int tier) {
        this.tier = tier;
        func_77625_d(1);
    }
}
