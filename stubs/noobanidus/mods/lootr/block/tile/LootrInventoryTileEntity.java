// Stand-in for Lootr (1.12.2)'s noobanidus.mods.lootr.block.tile.LootrInventoryTileEntity (a per-player loot inventory filled from a template).
package noobanidus.mods.lootr.block.tile;

import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.NonNullList;

public class LootrInventoryTileEntity extends TileEntity {
    private NonNullList<ItemStack> customInventory;

    public void setCustomInventory(NonNullList<ItemStack> customInventory) { this.customInventory = customInventory; }
    public NonNullList<ItemStack> getCustomInventory() { return customInventory; }
}
