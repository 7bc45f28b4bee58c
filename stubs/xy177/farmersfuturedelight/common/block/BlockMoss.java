// Stand-in for Farmer's Future Delight's xy177.farmersfuturedelight.common.block.BlockMoss (moss block; written from this code's calls alone).
package xy177.farmersfuturedelight.common.block;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;

public class BlockMoss {
    /** Blocks bonemealed moss may spread onto. */
    public static boolean isMossReplaceable(IBlockState state) {
        Block block = state.func_177230_c();
        return block == Blocks.field_150348_b || block == Blocks.field_150346_d || block == Blocks.field_150349_c;
    }
}
