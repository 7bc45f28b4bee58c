/*
 * Decides whether some other mod already registers an ore block for a material name. It builds a
 * set of candidate registry paths from the name and its spelling aliases, then checks either every
 * block key or a single given id against that set. Blocks in the farmers_future_delight namespace
 * never count, and two hbm ores are matched as special cases.
 */
package com.bean.beanutils.compat.ffd;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** Checks whether another mod registers an ore block for a material. */
public final class FfdOreSources {
    private FfdOreSources() {
    }

    /**
     * Scans every registered block key on each call and stops at the first match; a null or empty
     * material gives false.
     */
    public static boolean hasRegisteredOre(String material) {
        if (material == null || material.isEmpty()) return false;
        var paths = pathsFor(material);
        for (ResourceLocation id : ForgeRegistries.BLOCKS.getKeys()) {
            if (matchesRegisteredOre(material, id, paths)) return true;
        }
        return false;
    }

    public static boolean matchesRegisteredOre(String material, ResourceLocation id) {
        return material != null && !material.isEmpty() && id != null
                && !id.func_110624_b().equals("farmers_future_delight")
                && matchesRegisteredOre(material, id, pathsFor(material));
    }

    /**
     * "tin" yields ore_tin, tin_ore, tinore and oretin; aluminium, chromium, mithril and rosegold
     * also add the four forms of their alternative spelling.
     */
    private static Set<String> pathsFor(String material) {
        Set<String> paths = new HashSet<>();
        addNames(paths, material);
        if (material.equals("aluminium")) addNames(paths, "aluminum");
        if (material.equals("chromium")) addNames(paths, "chrome");
        if (material.equals("mithril")) addNames(paths, "mythril");
        if (material.equals("rosegold")) addNames(paths, "rose_gold");
        return paths;
    }

    private static boolean matchesRegisteredOre(String material, ResourceLocation id,
            Set<String> paths) {
        if (id == null || id.func_110624_b().equals("farmers_future_delight")) return false;
        if (paths.contains(id.func_110623_a())) return true;
        // hbm blocks whose paths do not match the usual forms are accepted only for these two
        // material and path pairs.
        if (id.func_110624_b().equals("hbm")) {
            return (material.equals("lithium") && id.func_110623_a().equals("ore_gneiss_lithium"))
                    || (material.equals("plutonium")
                            && id.func_110623_a().equals("ore_nether_plutonium"));
        }
        return false;
    }

    private static void addNames(Set<String> paths, String material) {
        paths.addAll(Arrays.asList("ore_" + material, material + "_ore",
                material + "ore", "ore" + material));
    }
}
