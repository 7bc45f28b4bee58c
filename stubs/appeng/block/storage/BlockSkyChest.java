// Stand-in for AE2 rv6's appeng.block.storage.BlockSkyChest (the sky stone chest; "natural" marks meteor-generated ones).
package appeng.block.storage;

import appeng.tile.storage.TileSkyChest;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.items.IItemHandler;

public class BlockSkyChest extends Block {
    public static final PropertyBool NATURAL = PropertyBool.func_177716_a("natural");

    public BlockSkyChest() {
        super(Material.field_151576_e);
        this.func_180632_j(this.func_176223_P().func_177226_a(NATURAL, false));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, NATURAL);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileSkyChest();
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        if (world.func_175625_s(pos) instanceof TileSkyChest chest) {
            IItemHandler inv = chest.getInternalInventory();
            for (int slot = 0; slot < inv.getSlots(); slot++) {
                ItemStack stack = inv.getStackInSlot(slot);
                if (!stack.func_190926_b()) world.func_72838_d(new EntityItem(world, pos.func_177958_n() + 0.5,
                        pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.2, stack.func_77946_l()));
            }
        }
        super.func_180663_b(world, pos, state);
    }
}
