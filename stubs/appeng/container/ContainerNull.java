// Stand-in for AE2 rv6's appeng.container.ContainerNull (an owner for scratch crafting grids).
package appeng.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

public class ContainerNull extends Container {
    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return false;
    }
}
