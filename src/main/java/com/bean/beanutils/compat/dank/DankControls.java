/*
 * Server-side helpers that edit the item tag of a dank bag held in either hand. They toggle mode
 * flags, cycle the selected slot and select a slot by the block being looked at. toggleHeld,
 * changeSlot and pickBlock resolve the bag with held and return early when it is empty. After
 * changing the bag, they call sync.
 */
package com.bean.beanutils.compat.dank;

import com.tfar.dankstorage.block.DankItemBlock;
import com.tfar.dankstorage.inventory.PortableDankHandler;
import com.tfar.dankstorage.util.Utils;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentTranslation;

public final class DankControls {
	private DankControls() {
	}

	public static NBTTagCompound tag(ItemStack stack) {
		// When the stack has no tag, a new one is made. It is attached only to a non-empty stack,
		// so on an empty stack the returned tag is detached and edits to it are not kept.
		NBTTagCompound tag = stack.func_77978_p();
		if (tag == null) {
			tag = new NBTTagCompound();
			if (!stack.func_190926_b()) stack.func_77982_d(tag);
		}
		return tag;
	}

	public static ItemStack held(EntityPlayer player) {
		// main is checked before offhand, so a bag in both hands resolves to main. With neither,
		// ItemStack.field_190927_a is returned.
		ItemStack main = player.func_184614_ca();
		if (main.func_77973_b() instanceof DankItemBlock) return main;
		ItemStack offhand = player.func_184592_cb();
		return offhand.func_77973_b() instanceof DankItemBlock ? offhand : ItemStack.field_190927_a;
	}

	public static String key(Enum<?> mode) {
		if (mode == null) return null;
		// Matches by constant name, so any enum with these names maps to the same tag keys.
		// Unknown or null modes give null, which callers treat as a no-op.
		switch (mode.name()) {
			case "PICKUP": return "pickup";
			case "VOID": return "void";
			case "CONSTRUCTION": return "construction";
			default: return null;
		}
	}

	public static void toggleState(ItemStack stack, Enum<?> mode) {
		String key = key(mode);
		if (!(stack.func_77973_b() instanceof DankItemBlock) || stack.func_190926_b() || key == null) return;
		NBTTagCompound tag = tag(stack);
		tag.func_74757_a(key, !tag.func_74767_n(key));
	}

	public static void toggleHeld(EntityPlayerMP player, Enum<?> mode) {
		ItemStack stack = held(player);
		String key = key(mode);
		if (stack.func_190926_b() || key == null) return;
		toggleState(stack, mode);
		boolean enabled = tag(stack).func_74767_n(key);
		// Reads the flag back after toggling to choose the message key, e.g. PICKUP turned on
		// gives dankstorage.pickup.enabled.
		player.func_146105_b(new TextComponentTranslation("dankstorage." + key + (enabled ? ".enabled" : ".disabled")), true);
		sync(player);
	}

	/** Keeps the selected slot only while the bag is still the main-hand stack. */
	public static int lockedSlot(int selected, ItemStack currentMain, EntityPlayer player) {
		// Reference comparison: a different stack instance with identical contents still counts as
		// changed and yields -1.
		return currentMain == player.func_184614_ca() ? selected : -1;
	}

	public static void changeSlot(EntityPlayerMP player, boolean reverse) {
		ItemStack stack = held(player);
		// Slot cycling applies only in construction mode, matching the check in the client wheel
		// handler.
		if (stack.func_190926_b() || !Utils.construction(stack)) return;
		Utils.changeSlot(stack, reverse);
		sync(player);
	}

	public static void pickBlock(EntityPlayerMP player) {
		ItemStack bag = held(player);
		if (bag.func_190926_b()) return;
		Vec3d eyes = player.func_174824_e(1.0F);
		// The ray ends at the eye position plus the look vector scaled to the player's block reach
		// distance.
		Vec3d reachEnd = eyes.func_178787_e(player.func_70676_i(1.0F)
				.func_186678_a(player.field_71134_c.getBlockReachDistance()));
		RayTraceResult hit = player.field_70170_p.func_147447_a(eyes, reachEnd, false, false, true);
		if (hit == null || hit.field_72313_a != RayTraceResult.Type.BLOCK) return;
		IBlockState state = player.field_70170_p.func_180495_p(hit.func_178782_a());
		if (state.func_177230_c().isAir(state, player.field_70170_p, hit.func_178782_a())) return;
		ItemStack picked = state.func_177230_c().getPickBlock(state, hit, player.field_70170_p, hit.func_178782_a(), player);
		if (picked.func_190926_b()) return;
		PortableDankHandler storage = Utils.getHandler(bag);
		// Selects the first slot whose stored stack passes both ItemStack comparisons against the
		// picked stack. With no match, the bag is left unchanged and sync is not called.
		for (int slot = 0; slot < storage.getSlots(); slot++) {
			ItemStack stored = storage.getStackInSlot(slot);
			if (stored.func_190926_b() || !ItemStack.func_179545_c(picked, stored)
					|| !ItemStack.func_77970_a(picked, stored)) continue;
			Utils.setSelectedSlot(bag, slot);
			sync(player);
			return;
		}
	}

	private static void sync(EntityPlayerMP player) {
		player.field_71071_by.func_70296_d();
		player.field_71069_bz.func_75142_b();
	}
}
