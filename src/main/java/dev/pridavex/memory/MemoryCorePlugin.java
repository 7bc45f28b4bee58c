/*
 * Registers the resource-path transformer with FML as the only transformer of this core plugin.
 * Its own package is excluded from transformation, and it supplies no mod container, setup class
 * or access transformer.
 */
package dev.pridavex.memory;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/** The core plugin named by the jar manifest; it hands FML the one class transformer. */
@IFMLLoadingPlugin.Name("PridaVex Memory")
@IFMLLoadingPlugin.MCVersion("1.12.2")
@IFMLLoadingPlugin.SortingIndex(1001)
@IFMLLoadingPlugin.TransformerExclusions("dev.pridavex.memory.")
public final class MemoryCorePlugin implements IFMLLoadingPlugin {
    @Override
    public String[] getASMTransformerClass() {
        // The single entry is ResourcePathTransformer, named by class so FML creates it.
        return new String[] {ResourcePathTransformer.class.getName()};
    }

    @Override
    public String getModContainerClass() {
        // Null means no mod container is supplied.
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
