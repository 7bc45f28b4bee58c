// Stand-in for Electroblob's Wizardry (1.12.2)'s electroblob.wizardry.inventory.ContainerPortableWorkbench (the pocket workbench: a workbench usable anywhere).
package electroblob.wizardry.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ContainerWorkbench;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ContainerPortableWorkbench extends ContainerWorkbench {
    public ContainerPortableWorkbench(InventoryPlayer inventory, World world, BlockPos pos) {
        super(inventory, world, pos);
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return true;
    }
}
