// Stand-in for AE2 rv6's appeng.util.inv.IAEAppEngInventory (host told of changes to its AE2 inventories).
package appeng.util.inv;

import net.minecraftforge.items.IItemHandler;

public interface IAEAppEngInventory {
    void onChangeInventory(IItemHandler inv, int slot);
}
