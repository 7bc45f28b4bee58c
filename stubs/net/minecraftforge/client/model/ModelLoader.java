// Stand-in for Forge 1.12.2's net.minecraftforge.client.model.ModelLoader (item variant -> model location).
package net.minecraftforge.client.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
    private static final Map<String, ModelResourceLocation> CUSTOM = new ConcurrentHashMap<>();

    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        CUSTOM.put(item.getRegistryName() + "#" + metadata, model);
    }

    /**
     * Forge has no such public accessor; it exposes this stub's variant map.
     */
    public static Map<String, ModelResourceLocation> customModels() {
        return CUSTOM;
    }
}
