/*
 * Replaces a freshly generated AE2 sky chest with a Lootr inventory block that holds a copy of its
 * items, and reaches both mods only through reflection. convertGeneratedChest builds the
 * reflective Bridge on first use and checks the world, position, tile and block state. It then
 * snapshots the chest contents and swaps the block and tile, restoring the original if a runtime
 * failure occurs. During the swap the original tile sits in a thread-local, so the instance
 * handler suppressReplacementDrops (reached through INSTANCE) can cancel item entities spawning at
 * that spot. A reflective or linkage failure turns conversion off for all later calls.
 */
package com.bean.beanutils.compat.ae2lootr;

import java.lang.reflect.Method;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.items.IItemHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Reflectively converts newly generated AE2 meteor chests to Lootr inventories. */
public final class MeteoriteLootrCompat {
	public static final MeteoriteLootrCompat INSTANCE = new MeteoriteLootrCompat();

	private static final Logger LOG = LogManager.getLogger("BeanUtils AE2/Lootr");
	/**
	 * Set only for the length of one block swap, so the drop handler matches only entities spawned
	 * by that swap. Because it is per-thread, a swap on one thread never cancels drops on another.
	 */
	private static final ThreadLocal<TileEntity> REPLACING = new ThreadLocal<>();
	private static boolean enabled = true;
	/**
	 * Built lazily on the first enabled call. unavailable latches to true after a reflective or
	 * linkage failure and is never cleared here.
	 */
	private static Bridge bridge;
	private static boolean unavailable;

	private MeteoriteLootrCompat() {}

	public static void configure(Configuration config) {
		// Key "enabled" in category "ae2 meteorite lootr", default true.
		enabled = config.getBoolean("enabled", "ae2 meteorite lootr", true,
				"Convert newly generated AE2 meteor chests to per-player Lootr inventories. Copies the generated loot; does not scan existing or player-placed chests.");
	}

	/**
	 * Takes the AE2 meteorite world object and the chest coordinates, and returns without changes
	 * whenever a precondition fails.
	 */
	public static void convertGeneratedChest(Object meteoriteWorld, int x, int y, int z) {
		if (!enabled || unavailable) {
			return;
		}
		try {
			if (bridge == null) {
				// Throws ReflectiveOperationException if any AE2 or Lootr class, method or field
				// is missing, which the outer catch turns into unavailable.
				bridge = new Bridge();
			}
			World world = (World) bridge.getWorld.invoke(meteoriteWorld);
			BlockPos pos = new BlockPos(x, y, z);
			// Skips a null or client-side world, an unloaded position and any dimension that
			// Lootr's config blocks.
			if (world == null || world.field_72995_K || !world.func_175667_e(pos)
					|| (Boolean) bridge.dimensionBlocked.invoke(null, world.field_73011_w.getDimension())) {
				return;
			}
			TileEntity original = (TileEntity) bridge.getTile.invoke(meteoriteWorld, x, y, z);
			// The meteorite world's tile must be the very object the real world holds at pos, so a
			// different or stale tile is left alone.
			if (original == null || original != world.func_175625_s(pos)) {
				return;
			}
			IBlockState oldState = world.func_180495_p(pos);
			if (!bridge.skyChest.isInstance(original) || !isNatural(oldState)) {
				return;
			}
			IItemHandler items = (IItemHandler) bridge.getInventory.invoke(original);
			// Null means empty or more than 27 occupied slots; see snapshot.
			NonNullList<ItemStack> template = snapshot(items);
			if (template == null) {
				LOG.warn("Leaving meteor chest at {} unchanged: empty inventory or more than 27 occupied slots", pos);
				return;
			}
			IBlockState replacement = bridge.inventoryBlock.func_176223_P();
			TileEntity target = bridge.inventoryBlock.createTileEntity(world, replacement);
			if (!bridge.inventoryTile.isInstance(target)) {
				throw new IllegalStateException("Lootr did not create an inventory tile");
			}
			// The copied items go into the new tile before it is placed in the world.
			bridge.setInventory.invoke(target, template);
			// Saved NBT lets the rollback restore the original chest's contents.
			NBTTagCompound backup = original.func_189515_b(new NBTTagCompound());
			REPLACING.set(original);
			try {
				// Flag 2 sends the change to clients without notifying neighbours.
				if (!world.func_180501_a(pos, replacement, 2)) {
					throw new IllegalStateException("World refused Lootr block replacement");
				}
				// Removes whatever tile the block change left before the prepared target is
				// installed.
				world.func_175713_t(pos);
				world.func_175690_a(pos, target);
				target.func_70296_d();
				world.func_184138_a(pos, oldState, replacement, 2);
			} catch (RuntimeException failure) {
				// Rollback restores the old state, reloads the original tile from its backup and
				// notifies clients. A rollback failure is attached as suppressed, so the first
				// failure is the one rethrown.
				try {
					world.func_180501_a(pos, oldState, 2);
					world.func_175713_t(pos);
					original.func_145839_a(backup);
					world.func_175690_a(pos, original);
					original.func_70296_d();
					world.func_184138_a(pos, replacement, oldState, 2);
				} catch (RuntimeException rollbackFailure) {
					failure.addSuppressed(rollbackFailure);
				}
				throw failure;
			} finally {
				// Cleared in finally, so later item spawns on this thread are never cancelled.
				REPLACING.remove();
			}
			LOG.info("Converted newly generated AE2 meteor chest to Lootr in dimension {} at {}",
					world.field_73011_w.getDimension(), pos);
		} catch (ReflectiveOperationException | LinkageError failure) {
			unavailable = true;
			LOG.error("Disabling AE2 meteor conversion: incompatible AE2/Lootr API", failure);
		} catch (RuntimeException failure) {
			// Runtime failures only log, so the next chest is still attempted.
			LOG.error("Could not convert AE2 meteor chest at " + x + "," + y + "," + z, failure);
		}
	}

	/**
	 * Every lookup runs in a field initializer, so the constructor fails as a whole if any target
	 * is absent.
	 */
	private static final class Bridge {
		final Class<?> skyChest = Class.forName("appeng.tile.storage.TileSkyChest");
		final Class<?> inventoryTile = Class
				.forName("noobanidus.mods.lootr.block.tile.LootrInventoryTileEntity");
		final Method getWorld = Class.forName("appeng.worldgen.meteorite.IMeteoriteWorld").getMethod("getWorld");
		final Method getTile = Class.forName("appeng.worldgen.meteorite.IMeteoriteWorld")
				.getMethod("getTileEntity", int.class, int.class, int.class);
		final Method getInventory = skyChest.getMethod("getInternalInventory");
		final Method setInventory = inventoryTile.getMethod("setCustomInventory", NonNullList.class);
		final Method dimensionBlocked = Class.forName("noobanidus.mods.lootr.config.ConfigManager")
				.getMethod("isDimensionBlocked", int.class);
		final Block inventoryBlock = (Block) Class.forName("noobanidus.mods.lootr.init.ModBlocks")
				.getField("INVENTORY").get(null);

		Bridge() throws ReflectiveOperationException {
		}
	}

	/**
	 * Finds a property named "natural" by name and requires it to be TRUE. A block without that
	 * property counts as not natural.
	 */
	private static boolean isNatural(IBlockState state) {
		for (IProperty<?> property : state.func_177227_a()) {
			if ("natural".equals(property.func_177701_a()) && Boolean.TRUE.equals(state.func_177229_b(property))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies non-empty stacks, in slot order, into the first slots of a 27-slot list. For example,
	 * occupied slots 0 and 5 become result slots 0 and 1. Returns null when a 28th occupied slot
	 * appears or when nothing is occupied.
	 */
	static NonNullList<ItemStack> snapshot(IItemHandler inventory) {
		NonNullList<ItemStack> result = NonNullList.func_191197_a(27, ItemStack.field_190927_a);
		int occupied = 0;
		for (int slot = 0; slot < inventory.getSlots(); ++slot) {
			ItemStack stack = inventory.getStackInSlot(slot);
			if (!stack.func_190926_b()) {
				if (occupied == result.size()) {
					return null;
				}
				result.set(occupied++, stack.func_77946_l());
			}
		}
		return occupied == 0 ? null : result;
	}

	/** Cancels item entities spawned at the chest position while it is being replaced. */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void suppressReplacementDrops(EntityJoinWorldEvent event) {
		TileEntity original = REPLACING.get();
		// Matches by world and by the block position that contains the entity's coordinates.
		if (original != null && event.getEntity() instanceof EntityItem
				&& event.getWorld() == original.func_145831_w()
				&& new BlockPos(event.getEntity().field_70165_t, event.getEntity().field_70163_u, event.getEntity().field_70161_v).equals(original.func_174877_v())) {
			event.setCanceled(true);
		}
	}
}
