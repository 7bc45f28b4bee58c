// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.config.BombConfig (bomb options).
package com.hbm.config;

public class BombConfig {
    /** Apply the mk5 nuke's carve jobs on the main thread instead of writing them from the workers. */
    public static boolean safeCommit = false;
}
