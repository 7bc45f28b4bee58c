// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.FMLCommonHandler (side of the running game).
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    /**
     * Starts as CLIENT; Forge reports the side actually launched.
     */
    Side side = Side.CLIENT;
    MinecraftServer server;

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public MinecraftServer getMinecraftServerInstance() {
        return server;
    }

    public Side getSide() {
        return side;
    }
}
