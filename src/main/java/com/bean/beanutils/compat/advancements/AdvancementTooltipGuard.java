package com.bean.beanutils.compat.advancements;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.advancements.Advancement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Prevents vanilla's fatal text layout from crashing on whitespace-only tooltip continuations. */
public final class AdvancementTooltipGuard {
	private static final Logger LOGGER = LogManager.getLogger("BeanUtilsAdvancements");
	/**
	 * Holds each advancement id already reported, so a blank continuation line is warned about
	 * once per id, not on every tooltip render.
	 */
	private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();

	private AdvancementTooltipGuard() {}

	/**
	 * Returns whether whitespace wrapped from the previous line must be preserved.
	 * Returns false for normal tooltip text so it continues through vanilla logic.
	 */
	public static boolean keepWrappedLines(String secondLine, Advancement advancement) {
		if (secondLine == null || secondLine.isEmpty()) {
			return false;
		}
		// Only plain spaces count as blank; a tab or any other character hands the line back to
		// vanilla.
		for (int i = 0; i < secondLine.length(); ++i) {
			if (secondLine.charAt(i) != ' ') {
				return false;
			}
		}
		// A null advancement still gets one shared warning under the "<unknown>" key.
		String id = advancement == null ? "<unknown>" : String.valueOf(advancement.func_192067_g());
		if (WARNED.add(id)) {
			LOGGER.warn("Preserved a blank advancement tooltip line for {} to avoid the vanilla text-layout crash.", id);
		}
		return true;
	}
}
