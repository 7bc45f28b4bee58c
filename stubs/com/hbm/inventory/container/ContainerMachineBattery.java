// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.inventory.container.ContainerMachineBattery (the battery's container).
package com.hbm.inventory.container;

import com.hbm.tileentity.machine.TileEntityMachineBattery;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

public class ContainerMachineBattery extends Container {
    public final TileEntityMachineBattery battery;

    public ContainerMachineBattery(TileEntityMachineBattery battery) {
        this.battery = battery;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return true;
    }
}
