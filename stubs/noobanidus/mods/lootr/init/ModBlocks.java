// Stand-in for Lootr (1.12.2)'s noobanidus.mods.lootr.init.ModBlocks (Lootr's inventory block, which holds a Lootr inventory tile).
package noobanidus.mods.lootr.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import noobanidus.mods.lootr.block.tile.LootrInventoryTileEntity;

@Mod.EventBusSubscriber(modid = "lootr")
public class ModBlocks {
    public static final Block INVENTORY = new Block(Material.field_151576_e) {
        @Override public boolean hasTileEntity(IBlockState state) { return true; }
        @Override public TileEntity createTileEntity(World world, IBlockState state) { return new LootrInventoryTileEntity(); }
    }.setRegistryName("lootr", "lootr_inventory");

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        event.getRegistry().register(INVENTORY);
    }
}
