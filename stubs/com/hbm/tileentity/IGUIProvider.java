// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.tileentity.IGUIProvider (a block, tile or item that builds its own GUI).
package com.hbm.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;

public interface IGUIProvider {
    Container provideContainer(int id, EntityPlayer player, World world, int x, int y, int z);

    Object provideGUI(int id, EntityPlayer player, World world, int x, int y, int z);
}
