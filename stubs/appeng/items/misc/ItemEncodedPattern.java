// Stand-in for AE2 rv6's appeng.items.misc.ItemEncodedPattern (the encoded pattern item).
package appeng.items.misc;

import appeng.helpers.PatternHelper;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemEncodedPattern extends Item {
    public PatternHelper getPatternForItem(ItemStack is, World w) {
        try {
            return new PatternHelper(is, w);
        } catch (Throwable t) {
            return null;
        }
    }
}
