// Stand-in for AE2 rv6's appeng.container.slot.SlotPatternTerm (the pattern terminal's crafting output slot).
package appeng.container.slot;

import appeng.tile.inventory.AppEngInternalInventory;

public class SlotPatternTerm extends AppEngSlot {
    public SlotPatternTerm(AppEngInternalInventory output, int x, int y) {
        super(output, 0, x, y);
    }
}
