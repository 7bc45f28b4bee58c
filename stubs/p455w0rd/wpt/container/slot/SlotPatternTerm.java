// Stand-in for Wireless Pattern Terminal (p455w0rd)'s p455w0rd.wpt.container.slot.SlotPatternTerm (its crafting output slot).
package p455w0rd.wpt.container.slot;

import appeng.container.slot.AppEngSlot;
import appeng.tile.inventory.AppEngInternalInventory;

public class SlotPatternTerm extends AppEngSlot {
    public SlotPatternTerm(AppEngInternalInventory output, int x, int y) {
        super(output, 0, x, y);
    }
}
