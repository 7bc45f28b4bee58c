// Stand-in for ExtraBotany 1.12's com.meteor.extrabotany.common.network.ExtraBotanyNetwork (its packet channel).
package com.meteor.extrabotany.common.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public class ExtraBotanyNetwork {
    public static final SimpleNetworkWrapper instance = NetworkRegistry.INSTANCE.newSimpleChannel("extrabotany");
}
