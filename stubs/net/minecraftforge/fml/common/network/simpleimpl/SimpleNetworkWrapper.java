// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper (one mod channel).
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.ArrayList;
import java.util.List;

public class SimpleNetworkWrapper {
    private final List<IMessage> toServer = new ArrayList<>();

    /**
     * Unlike Forge, which sends the packet, this stub only records it.
     */
    public synchronized void sendToServer(IMessage message) {
        toServer.add(message);
    }

    public synchronized List<IMessage> sentToServer() {
        return new ArrayList<>(toServer);
    }
}
