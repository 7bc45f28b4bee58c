// Stand-in for Heroes Expansion's lucraft.mods.heroesexpansion.config.HEConfig (its world generation switch).
package lucraft.mods.heroesexpansion.config;

public class HEConfig {
    public static boolean NORSE_VILLAGES = true;
}
