package com.bean.beanutils.compat.combat;

import net.minecraftforge.common.config.Configuration;

/**
 * Combat tuning read from the "combat" config category.
 */
public final class CombatConfig {
	/** Multiplier applied to the kinetic blast base damage. */
	public static volatile float kineticBlastDamageMultiplier = 10.0f;

	private CombatConfig() {
	}

	public static void configure(Configuration config) {
		kineticBlastDamageMultiplier = config.getFloat("kineticBlastDamageMultiplier", "combat", 10.0f,
				0.0f, 1000.0f,
				"Damage multiplier for Heroes Expansion's kinetic-energy blast used by Black Panther and addon abilities. Does not change charge, radius, knockback or HBM gun damage. Restart required.");
	}

	/** Kinetic blast base damage with the configured multiplier applied. */
	public static float kineticBlastBaseDamage() {
		// Base of 15 times the multiplier; the default 10 gives 150, and 0 disables damage.
		return 15.0f * kineticBlastDamageMultiplier;
	}
}
