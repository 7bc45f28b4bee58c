// Stand-in for Farmer's Future Delight's xy177.farmersfuturedelight.common.block.BlockCompatDeepslateOre (deepslate variant of another ore; written from this code's calls alone).
package xy177.farmersfuturedelight.common.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;

public class BlockCompatDeepslateOre extends Block {
    private final IBlockState source;

    public BlockCompatDeepslateOre(IBlockState source) {
        super(Material.field_151576_e);
        this.source = source;
    }

    /** The ore this block is the deepslate form of. */
    public IBlockState sourceState() {
        return source;
    }
}
