// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.Loader (which mods the launch counts as loaded).
package net.minecraftforge.fml.common;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class Loader {
    public static final String[] STAND_IN_MODS = {
        "beanutils",
        "appliedenergistics2", "lootr", "polymorph", "wct", "wpt",
        "hbm", "ftbutilities", "ftblib", "ftbquests",
        "jei", "tconstruct", "divinerpg", "lostinfinity",
        "lucraftcore", "heroesexpansion", "simplestructurescanner",
        "mousetweaks", "dankstorage", "extrabotany", "justdirethings", "betterbuilderswands",
        "enchantinginfuser", "infinitylib", "enigmaticaddons", "iceandfire", "llibrary", "sophisticatedcore",
        "farmers_future_delight", "torchmaster", "reid",
        "itemphysic",
    };

    /**
     * Counts every listed id as loaded whether or not its classes exist, while Forge reports only
     * mods it actually discovered.
     */
    private static volatile Set<String> loaded = new LinkedHashSet<>(Arrays.asList(STAND_IN_MODS));

    public static boolean isModLoaded(String modname) {
        return loaded.contains(modname);
    }

    public static void setLoadedMods(Collection<String> mods) {
        Set<String> set = new LinkedHashSet<>();
        set.add("beanutils");
        set.addAll(mods);
        loaded = set;
    }

    public static Set<String> loadedMods() {
        return loaded;
    }
}
