// Stand-in for AE2 rv6's appeng.tile.storage.TileSkyChest (the sky stone chest's 36-slot inventory).
package appeng.tile.storage;

import appeng.tile.inventory.AppEngInternalInventory;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.items.IItemHandler;

public class TileSkyChest extends TileEntity {
    private final AppEngInternalInventory inv = new AppEngInternalInventory(null, 36);

    public IItemHandler getInternalInventory() {
        return inv;
    }
}
