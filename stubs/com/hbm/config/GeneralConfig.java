// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.config.GeneralConfig (general options, reloaded from HBM's config).
package com.hbm.config;

public class GeneralConfig {
    /** HBM's own emulation of overlapping key bindings; on by default. */
    public static boolean enableKeybindOverlap = true;
}
