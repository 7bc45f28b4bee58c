/*
 * Registers catalog materials with Tinkers' Construct in three phases that must run in order.
 * preInit creates each fluid, material, trait and stat set. init attaches input items and adds
 * melting and casting recipes. postInit derives further meltings from furnace recipes. The static
 * entries list is filled by preInit and read by init, and inputs is filled by init and read by
 * postInit, so an earlier phase that registers nothing leaves the later ones without work.
 */
package com.bean.beanutils.compat.divinetinkers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import slimeknights.tconstruct.library.MaterialIntegration;
import slimeknights.tconstruct.library.TinkerRegistry;
import slimeknights.tconstruct.library.materials.ArrowShaftMaterialStats;
import slimeknights.tconstruct.library.materials.BowMaterialStats;
import slimeknights.tconstruct.library.materials.ExtraMaterialStats;
import slimeknights.tconstruct.library.materials.HandleMaterialStats;
import slimeknights.tconstruct.library.materials.HeadMaterialStats;
import slimeknights.tconstruct.library.materials.Material;
import slimeknights.tconstruct.smeltery.TinkerSmeltery;

public final class DivineTinkersCompat {
	private static final Logger LOG = LogManager.getLogger("BeanUtilsDivineTinkers");
	private static final List<Entry> entries = new ArrayList<Entry>();
	private static final List<Input> inputs = new ArrayList<Input>();
	/**
	 * Each flag is set at the start of its phase, so repeat calls return at once. initialized is
	 * set even when the integration is disabled.
	 */
	private static boolean initialized, recipesInstalled;
	private static final ResourceLocation STILL =
			new ResourceLocation("tconstruct:blocks/fluids/molten_metal");
	private static final ResourceLocation FLOW =
			new ResourceLocation("tconstruct:blocks/fluids/molten_metal_flow");

	private DivineTinkersCompat() {
	}

	public static void preInit(Configuration config) {
		if (initialized) return;
		initialized = true;
		if (!config.getBoolean("enabled", "divinerpgTinkers", true,
				"Add DivineRPG materials, casting and themed tool traits.")) return;
		DivineTrait.effectsEnabled = config.getBoolean("traitEffects", "divinerpgTinkers", true,
				"Enable gameplay effects of the themed traits.");
		// Entries may be the short id or the full material id; both are checked.
		Set<String> disabled = new HashSet<String>(Arrays.asList(config.getStringList(
				"disabledMaterials", "divinerpgTinkers", new String[0],
				"Short IDs such as realmite or mortum. Disables only this compatibility material.")));
		for (DivineMaterialSpec spec : DivineMaterialSpec.defaults()) {
			if (disabled.contains(spec.id) || disabled.contains(spec.materialId())) continue;
			// Configured before the existence check, so config entries exist even for materials
			// that are skipped afterwards.
			spec.configure(config);
			if (TinkerRegistry.getMaterial(spec.materialId()) != Material.UNKNOWN) continue;
			// Alpha is forced opaque, so colour ff0000 becomes 0xffff0000.
			Fluid fluid = new Fluid(spec.materialId(), STILL, FLOW, 0xff000000 | spec.rgb())
					.setTemperature(spec.temperature).setDensity(3000).setViscosity(6000).setLuminosity(8);
			// A false result skips the material before its material or trait is created.
			if (!FluidRegistry.registerFluid(fluid)) {
				LOG.warn("Skipping DivineRPG material {} because its fluid ID is already registered", spec.id);
				continue;
			}
			Material material = new Material(spec.materialId(), spec.rgb());
			DivineTrait trait = new DivineTrait(spec);
			// The trait is registered before the integration checks below, so it stays registered
			// even when the material is then skipped.
			TinkerRegistry.addTrait(trait);
			MaterialIntegration integration = TinkerRegistry.integrate(material, fluid);
			if (integration == null) continue;
			integration.preInit();
			// After integration.preInit, the registry must hold this very material instance.
			// Otherwise no stats or trait are added and no entry is kept.
			if (TinkerRegistry.getMaterial(spec.materialId()) != material) continue;
			TinkerRegistry.addMaterialStats(material,
					new HeadMaterialStats(spec.durability, spec.speed, spec.damage, spec.harvestLevel),
					new HandleMaterialStats(spec.handle, spec.extra),
					new ExtraMaterialStats(spec.extra),
					new BowMaterialStats(spec.drawSpeed, spec.range, spec.bowDamage),
					new ArrowShaftMaterialStats(1.0F + spec.harvestLevel * 0.03F,
							Math.min(24, spec.harvestLevel * 2)));
			material.addTrait(trait);
			entries.add(new Entry(spec, material));
		}
		LOG.info("Registered {} DivineRPG tool materials for Tinkers Antique", entries.size());
	}

	public static void init() {
		if (recipesInstalled) return;
		recipesInstalled = true;
		for (Entry entry : entries) {
			DivineMaterialSpec spec = entry.spec;
			for (DivineMaterialSpec.Input definition : spec.inputs) {
				Item item = Item.field_150901_e.func_82594_a(new ResourceLocation(definition.item));
				// An input whose item is not found is skipped with a warning, and later inputs of
				// the same material are still processed.
				if (item == null) {
					LOG.warn("Missing DivineRPG material input {}", definition.item);
					continue;
				}
				ItemStack stack = new ItemStack(item);
				entry.material.addItem(stack, 1, definition.amount);
				// Identity with the first array element makes the first input the representative
				// item. If that item is missing, the warning below fires.
				if (definition == spec.inputs[0]) entry.material.setRepresentativeItem(stack);
				// Recorded for the furnace matching in postInit, whether or not the material has a
				// fluid.
				inputs.add(new Input(entry.material, stack, definition.amount));
				Fluid fluid = entry.material.getFluid();
				if (fluid == null) continue;
				// Existing meltings for the stack are left in place.
				if (TinkerRegistry.getMelting(stack) == null) {
					TinkerRegistry.registerMelting(stack, fluid, definition.amount);
				}
				// NONE matches no case, giving a melting without casting. BLOCK casts in a basin
				// with no mould.
				switch (definition.cast) {
					case "INGOT": cast(stack, TinkerSmeltery.castIngot, fluid, definition.amount); break;
					case "GEM": cast(stack, TinkerSmeltery.castGem, fluid, definition.amount); break;
					case "NUGGET": cast(stack, TinkerSmeltery.castNugget, fluid, definition.amount); break;
					case "BLOCK": TinkerRegistry.registerBasinCasting(stack, ItemStack.field_190927_a,
							fluid, definition.amount); break;
				}
			}
			if (entry.material.getRepresentativeItem().func_190926_b()) {
				LOG.warn("No representative item for {}", spec.id);
			}
		}
	}

	private static void cast(ItemStack output, ItemStack cast, Fluid fluid, int amount) {
		// Mould stacks can be null or empty; such castings are skipped with a warning.
		if (cast == null || cast.func_190926_b()) {
			LOG.warn("Missing casting mould for {}", output);
			return;
		}
		TinkerRegistry.registerTableCasting(output, cast, fluid, amount);
	}

	/**
	 * Adds a Smeltery melting for each furnace input whose output is a registered material input,
	 * scaled by the furnace output count.
	 */
	public static void postInit() {
		int count = 0;
		for (Map.Entry<ItemStack, ItemStack> recipe : FurnaceRecipes.func_77602_a().func_77599_b().entrySet()) {
			ItemStack source = recipe.getKey(), output = recipe.getValue();
			if (source.func_190926_b() || output.func_190926_b()) continue;
			// Takes the first input whose material has a fluid and whose stack matches the furnace
			// output under both ItemStack comparisons. Every path then leaves the inner loop, so
			// one source gets at most one melting.
			for (Input item : inputs) {
				if (item.material.getFluid() == null || !ItemStack.func_179545_c(output, item.stack)
						|| !ItemStack.func_77970_a(output, item.stack)) continue;
				if (TinkerRegistry.getMelting(source) != null) break;
				// Computed in long so overflow is caught: amount 144 with output count 2 gives
				// 288. A product of zero or above Integer.MAX_VALUE registers nothing and is not
				// counted.
				long amount = (long) item.amount * output.func_190916_E();
				if (amount > 0L && amount <= Integer.MAX_VALUE) {
					TinkerRegistry.registerMelting(source.func_77946_l(), item.material.getFluid(), (int) amount);
					count++;
				}
				break;
			}
		}
		// The count is logged only when some material was registered.
		if (!entries.isEmpty()) LOG.info("Added {} furnace-equivalent DivineRPG smeltery inputs", count);
	}

	/**
	 * Pairs a validated spec with the material instance registered for it in preInit.
	 */
	private static final class Entry {
		final DivineMaterialSpec spec;
		final Material material;

		Entry(DivineMaterialSpec spec, Material material) {
			this.spec = spec;
			this.material = material;
		}
	}

	/**
	 * One resolved input item with its unit amount, kept for furnace matching in postInit.
	 */
	private static final class Input {
		final Material material;
		final ItemStack stack;
		final int amount;

		Input(Material material, ItemStack stack, int amount) {
			this.material = material;
			this.stack = stack;
			this.amount = amount;
		}
	}
}
