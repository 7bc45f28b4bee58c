/*
 * Gson-populated description of one tool material, loaded from a bundled JSON catalog and then
 * overridable through the Forge config. defaults parses the whole catalog and validates every
 * entry, throwing IllegalStateException at the first bad one, so a returned list holds only
 * checked specs. configure then rewrites the numeric stats under a config category per material.
 * materialId, rgb and effectType are derived from the raw fields on each call.
 */
package com.bean.beanutils.compat.divinetinkers;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.common.config.Configuration;

/** Data catalog for the DivineRPG-backed tools exposed by this optional integration. */
public final class DivineMaterialSpec {
	public String id;
	public String name;
	public String color;
	public int durability;
	public float speed;
	public float damage;
	public int harvestLevel;
	public int temperature;
	public float handle;
	public int extra;
	public float drawSpeed;
	public float range;
	public float bowDamage;
	public String effect;
	public String realm;
	public Input[] inputs;

	public static final class Input {
		public String item;
		public int amount;
		public String cast;
	}

	public String materialId() {
		// For example, id realmite gives beanutils_drpg_realmite. The same value names the fluid
		// and the material during registration.
		return "beanutils_drpg_" + id;
	}

	public int rgb() {
		// Parses color as hex without a prefix, e.g. ff0000 gives 16711680. A malformed value
		// throws NumberFormatException.
		return Integer.parseInt(color, 16);
	}

	public DivineTraitRules.Effect effectType() {
		// Throws IllegalArgumentException when effect names no Effect constant.
		return DivineTraitRules.Effect.valueOf(effect);
	}

	public static List<DivineMaterialSpec> defaults() {
		InputStream stream = DivineMaterialSpec.class.getResourceAsStream("/assets/beanutils/divinerpg_materials.json");
		if (stream == null) throw new IllegalStateException("Missing DivineRPG material catalog");
		try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
			DivineMaterialSpec[] specs = new Gson().fromJson(reader, DivineMaterialSpec[].class);
			// ids rejects duplicate material ids. inputItems is shared across the whole catalog,
			// so an input item may belong to only one material.
			Set<String> ids = new HashSet<String>();
			Set<String> inputItems = new HashSet<String>();
			for (DivineMaterialSpec spec : specs) {
				// The first input must be 144 units and temperature at least 300. The other stats
				// only need positive or non-negative values.
				if (!spec.id.matches("[a-z_]+") || !ids.add(spec.id) || spec.inputs == null
						|| spec.inputs.length == 0 || spec.inputs[0].amount != 144
						|| spec.durability <= 0 || spec.speed <= 0.0F || spec.damage < 0.0F
						|| spec.handle <= 0.0F || spec.drawSpeed <= 0.0F || spec.range <= 0.0F
						|| spec.harvestLevel < 0 || spec.temperature < 300) {
					throw new IllegalStateException("Invalid DivineRPG material " + spec.id);
				}
				// Called only for their exceptions, so a bad colour or effect name fails loading
				// here rather than later at registration.
				spec.rgb();
				spec.effectType();
				for (Input input : spec.inputs) {
					if (!input.item.startsWith("divinerpg:") || !inputItems.add(input.item)
							|| input.amount <= 0 || !Arrays.asList("INGOT", "GEM", "NUGGET", "BLOCK", "NONE").contains(input.cast)) {
						throw new IllegalStateException("Invalid DivineRPG input " + input.item);
					}
				}
			}
			return new ArrayList<DivineMaterialSpec>(Arrays.asList(specs));
		} catch (IOException e) {
			throw new IllegalStateException("Could not read DivineRPG material catalog", e);
		}
	}

	public void configure(Configuration config) {
		String category = "divinerpgTinkers.materials." + id;
		// Config values replace the catalog numbers, which act as defaults. Temperature, colour,
		// effect and inputs are not configurable here. Call this before the stats are read for
		// registration.
		durability = config.getInt("durability", category, durability, 1, 1_000_000, "Tool-head durability.");
		speed = config.getFloat("miningSpeed", category, speed, 0.1F, 1000.0F, "Tool-head mining speed.");
		damage = config.getFloat("attackDamage", category, damage, 0.0F, 1000.0F, "Tool-head attack damage.");
		harvestLevel = config.getInt("harvestLevel", category, harvestLevel, 0, 20, "Harvest tier; defaults follow DivineRPG's tool progression.");
		handle = config.getFloat("handleModifier", category, handle, 0.1F, 10.0F, "Handle durability multiplier.");
		extra = config.getInt("extraDurability", category, extra, 0, 100_000, "Handle and extra-part durability bonus.");
		drawSpeed = config.getFloat("bowDrawSpeed", category, drawSpeed, 0.1F, 20.0F, "Bow draw-speed multiplier.");
		range = config.getFloat("bowRange", category, range, 0.1F, 20.0F, "Bow range multiplier.");
		bowDamage = config.getFloat("bowDamage", category, bowDamage, 0.0F, 1000.0F, "Bow bonus damage.");
	}
}
