// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.main.MainRegistry (HBM's @Mod class: its config and bullet configs at pre-init, GUI handler at init).
package com.hbm.main;

import com.hbm.config.GeneralConfig;
import com.hbm.handler.GuiHandler;
import com.hbm.items.weapon.sedna.factory.XFactory12ga;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

@Mod(modid = "hbm", name = "HBM's Nuclear Tech Mod")
public class MainRegistry {
    public static MainRegistry instance;

    public MainRegistry() {
        instance = this;
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        Configuration config = new Configuration(event.getSuggestedConfigurationFile());
        GeneralConfig.enableKeybindOverlap = config.getBoolean("enableKeybindOverlap", "general", true, "Emulate overlapping key bindings.");
        config.save();
        XFactory12ga.init();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        NetworkRegistry.INSTANCE.registerGuiHandler(instance, new GuiHandler());
    }
}
