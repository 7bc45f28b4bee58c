// Stand-in for Better Builder's Wands' portablejim.bbw.basics.ReplacementTriplet (looked-at state, items used, state placed).
package portablejim.bbw.basics;

import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;

public class ReplacementTriplet {
    public final IBlockState lookBlockState;
    public final ItemStack items;
    public final IBlockState placeBlockState;

    public ReplacementTriplet(IBlockState lookBlockState, ItemStack items, IBlockState placeBlockState) {
        this.lookBlockState = lookBlockState;
        this.items = items;
        this.placeBlockState = placeBlockState;
    }
}
