/*
 * Creates the universal press item and registers it only when AE2 is loaded. The item object
 * exists either way but stays unregistered without AE2.
 */
package com.bean.beanutils.compat.ae2press;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Optional AE2 universal press. All AE2 types are referenced from recipe class only. */
@Mod.EventBusSubscriber(modid = "beanutils")
public final class UniversalPressItems {
	/**
	 * Stack size is capped at 1. The same object is used by the model and recipe classes.
	 */
	public static final Item PRESS = new Item()
			.setRegistryName("beanutils", "universal_press")
			.func_77655_b("beanutils.universal_press")
			.func_77637_a(CreativeTabs.field_78026_f)
			.func_77625_d(1);

	private UniversalPressItems() {}

	@SubscribeEvent
	public static void registerItems(RegistryEvent.Register<Item> event) {
		// Keeps the item out of the registry in packs without AE2.
		if (Loader.isModLoaded("appliedenergistics2")) {
			event.getRegistry().register(PRESS);
		}
	}
}
