// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.event.FMLPreInitializationEvent (per mod).
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraftforge.fml.common.discovery.ASMDataTable;

public class FMLPreInitializationEvent {
    private final String modId;
    private final File configDir;
    private final ASMDataTable asmData;

    public FMLPreInitializationEvent(String modId, File configDir, ASMDataTable asmData) {
        this.modId = modId;
        this.configDir = configDir;
        this.asmData = asmData;
    }

    public File getSuggestedConfigurationFile() {
        return new File(configDir, modId + ".cfg");
    }

    public ASMDataTable getAsmData() {
        return asmData;
    }
}
