/*
 * On the client, binds metadata 0 of the universal press item to the beanutils:universal_press
 * inventory model. The binding uses the same AE2-loaded check that governs the item's
 * registration.
 */
package com.bean.beanutils.compat.ae2press;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "beanutils", value = Side.CLIENT)
public final class UniversalPressModels {
	@SubscribeEvent
	public static void registerModels(ModelRegistryEvent event) {
		if (Loader.isModLoaded("appliedenergistics2")) {
			ModelLoader.setCustomModelResourceLocation(UniversalPressItems.PRESS, 0,
					new ModelResourceLocation("beanutils:universal_press", "inventory"));
		}
	}
}
