// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.network.NetworkRegistry (GUI handlers per mod).
package net.minecraftforge.fml.common.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<Object, IGuiHandler> guiHandlers = new ConcurrentHashMap<>();

    /**
     * Ignores the name; Forge registers a network channel under it.
     */
    public SimpleNetworkWrapper newSimpleChannel(String name) {
        return new SimpleNetworkWrapper();
    }

    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        guiHandlers.put(mod, handler);
    }

    public IGuiHandler getGuiHandler(Object mod) {
        return guiHandlers.get(mod);
    }
}
