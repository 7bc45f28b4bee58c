// Stand-in for Dank Storage 1.12's com.tfar.dankstorage.network.DankPacketHandler (its packet channel).
package com.tfar.dankstorage.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public class DankPacketHandler {
    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("dankstorage");
}
