// Stand-in for Simple Structure Scanner's @Mod class com.simplestructurescanner.SimpleStructureScanner (discovers providers in post-init).
package com.simplestructurescanner;

import com.simplestructurescanner.structure.StructureProviderRegistry;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;

@Mod(modid = "simplestructurescanner", name = "Simple Structure Scanner")
public class SimpleStructureScanner {
    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        StructureProviderRegistry.discoverProviders();
    }
}
