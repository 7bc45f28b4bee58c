/*
 * Client mouse-wheel hook for the held dank bag. When the bag is in construction mode and
 * func_70093_af holds for the player, a wheel step sends CMessageChangeSlot to the server,
 * reversed for negative wheel values. It then cancels the event so the scroll is not processed
 * further.
 */
package com.bean.beanutils.compat.dank;

import com.tfar.dankstorage.network.CMessageChangeSlot;
import com.tfar.dankstorage.network.DankPacketHandler;
import com.tfar.dankstorage.util.Utils;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.MouseEvent;

public final class DankClientControls {
	private DankClientControls() {
	}

	public static void mousewheel(MouseEvent event) {
		Minecraft minecraft = Minecraft.func_71410_x();
		if (minecraft.field_71439_g == null || minecraft.field_71441_e == null
				|| minecraft.field_71462_r != null || event.getDwheel() == 0) return;
		ItemStack bag = DankControls.held(minecraft.field_71439_g);
		if (!bag.func_190926_b() && Utils.construction(bag) && minecraft.field_71439_g.func_70093_af()) {
			DankPacketHandler.INSTANCE.sendToServer(new CMessageChangeSlot(event.getDwheel() < 0));
			event.setCanceled(true);
		}
	}
}
