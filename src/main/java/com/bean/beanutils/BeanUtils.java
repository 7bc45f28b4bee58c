package com.bean.beanutils;

import com.bean.beanutils.compat.ae2lootr.MeteoriteLootrCompat;
import com.bean.beanutils.compat.ae2press.UniversalPressRecipes;
import com.bean.beanutils.compat.combat.CombatConfig;
import com.bean.beanutils.compat.divinetinkers.DivineTinkersCompat;
import com.bean.beanutils.compat.hbmclaims.HbmClaimProtection;
import com.bean.beanutils.compat.input.HbmInputCompat;
import com.bean.beanutils.compat.input.SophisticatedInputCompat;
import com.bean.beanutils.diagnostics.SnowItemTraceCommand;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.relauncher.Side;

/** The Forge side of the mod: reads the config and starts each compat whose mods are loaded. */
@Mod(modid = "beanutils", name = "BeanUtils", version = "1.0.0")
public final class BeanUtils {
	/**
	 * Divine Tinkers compat needs both Tinkers' Construct and DivineRPG, and every stage asks
	 * again so all three stages agree on whether it runs.
	 */
	private static boolean divineTinkers() {
		return Loader.isModLoaded("tconstruct") && Loader.isModLoaded("divinerpg");
	}

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		// All configure calls share one Configuration and a single save, so a new file is written
		// once with every compat's keys and defaults.
		Configuration config = new Configuration(event.getSuggestedConfigurationFile());
		CombatConfig.configure(config);
		HbmClaimProtection.configure(config);
		MeteoriteLootrCompat.configure(config);
		if (divineTinkers()) DivineTinkersCompat.preInit(config);
		config.save();
		// Registered whether or not AE2 or Lootr is loaded.
		MinecraftForge.EVENT_BUS.register(MeteoriteLootrCompat.INSTANCE);
		// getSide is the physical side, so a dedicated server never installs the input compat.
		if (FMLCommonHandler.instance().getSide() == Side.CLIENT) SophisticatedInputCompat.install();
	}

	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
		// Runs only if preInit ran for the same compat, since both use the same mod check.
		if (divineTinkers()) DivineTinkersCompat.init();
		// HBM reads its keybind-overlap switch from its config in its own pre-init.
		if (FMLCommonHandler.instance().getSide() == Side.CLIENT && Loader.isModLoaded("hbm")) HbmInputCompat.install();
		// Items are registered by now, so the press stack exists for its recipes.
		if (Loader.isModLoaded("appliedenergistics2")) UniversalPressRecipes.install();
	}

	@Mod.EventHandler
	public void postInit(FMLPostInitializationEvent event) {
		// Furnace recipes of every mod are in place only after their init.
		if (divineTinkers()) DivineTinkersCompat.postInit();
	}

	@Mod.EventHandler
	public void serverStarting(FMLServerStartingEvent event) {
		// Registered on every server start, the integrated server included.
		event.registerServerCommand(new SnowItemTraceCommand());
	}
}
