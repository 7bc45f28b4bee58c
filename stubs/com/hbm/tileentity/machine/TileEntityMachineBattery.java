// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.tileentity.machine.TileEntityMachineBattery (the battery block's tile; provides its GUI).
package com.hbm.tileentity.machine;

import com.hbm.inventory.container.ContainerMachineBattery;
import com.hbm.tileentity.IGUIProvider;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class TileEntityMachineBattery extends TileEntity implements IGUIProvider {
    @Override
    public Container provideContainer(int id, EntityPlayer player, World world, int x, int y, int z) {
        return new ContainerMachineBattery(this);
    }

    @Override
    public Object provideGUI(int id, EntityPlayer player, World world, int x, int y, int z) {
        return new GuiContainer(new ContainerMachineBattery(this)) { };
    }
}
