/*
 * Opens block GUIs with the id run through HbmGuiRouting.encodeBlockId, so a GUI at negative y
 * gets BLOCK_FLAG set. One entry goes through FMLNetworkHandler, the other through the player's
 * openGui.
 */
package com.bean.beanutils.compat.hbmffd;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.internal.FMLNetworkHandler;

public final class HbmGuiOpener {
    private HbmGuiOpener() {
    }

    public static void openBlockGui(
            EntityPlayer player,
            Object mod,
            int id,
            World world,
            int x,
            int y,
            int z
    ) {
        FMLNetworkHandler.openGui(player, mod, HbmGuiRouting.encodeBlockId(id, y), world, x, y, z);
    }

    public static void openPlayerBlockGui(
            EntityPlayer player,
            Object mod,
            int id,
            World world,
            int x,
            int y,
            int z
    ) {
        // Coordinates pass through unchanged; only the id carries the flag.
        player.openGui(mod, HbmGuiRouting.encodeBlockId(id, y), world, x, y, z);
    }
}
