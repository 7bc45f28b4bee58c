// Stand-in for AE2 rv6's appeng.container.AEBaseContainer (base of AE2's and its add-ons' containers).
package appeng.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;

public abstract class AEBaseContainer extends Container {
    private final InventoryPlayer invPlayer;

    protected AEBaseContainer(InventoryPlayer invPlayer) {
        this.invPlayer = invPlayer;
    }

    public InventoryPlayer getPlayerInv() {
        return invPlayer;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // Always true in this stub, unlike AE2, whose container checks that it is still valid for
        // the player.
        return true;
    }
}
