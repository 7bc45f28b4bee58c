// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.network.internal.FMLNetworkHandler (opens a mod GUI).
package net.minecraftforge.fml.common.network.internal;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public class FMLNetworkHandler {
    public static void openGui(EntityPlayer player, Object mod, int modGuiId, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) return;
        // Unlike Forge, the client GUI is built and dropped, and no open packet is sent.
        if (world.field_72995_K) handler.getClientGuiElement(modGuiId, player, world, x, y, z);
        else if (handler.getServerGuiElement(modGuiId, player, world, x, y, z) instanceof net.minecraft.inventory.Container open) player.field_71070_bA = open;
    }
}
