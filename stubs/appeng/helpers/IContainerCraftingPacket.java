// Stand-in for AE2 rv6's appeng.helpers.IContainerCraftingPacket (a container whose inventories a crafting packet fills).
package appeng.helpers;

import net.minecraftforge.items.IItemHandler;

public interface IContainerCraftingPacket {
    IItemHandler getInventoryByName(String name);
}
