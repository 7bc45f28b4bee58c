package com.bean.beanutils.compat.villages;

import java.util.Collections;
import java.util.List;

import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.Loader;

/** Reads Heroes Expansion's Norse village generator state without a compile-time dependency on the mod. */
public final class NorseVillageCompat {
    private NorseVillageCompat() {
    }

    /** True only when Heroes Expansion is loaded and its config leaves Norse village generation on. */
    public static boolean enabled() {
        // A missing field reads as null and a non-Boolean value as off, so either counts as
        // disabled.
        return Loader.isModLoaded("heroesexpansion")
            && Boolean.TRUE.equals(staticField("lucraft.mods.heroesexpansion.config.HEConfig", "NORSE_VILLAGES"));
    }

    /** The biomes the Norse generator places villages in; empty when the generator cannot be read. */
    @SuppressWarnings("unchecked")
    public static List<Biome> biomes() {
        Object biomes = staticField("lucraft.mods.heroesexpansion.worldgen.norsevillage.MapGenNorseVillage", "VILLAGE_SPAWN_BIOMES");
        // A null or non-List value gives an empty list; the elements are assumed to be biomes and
        // not checked.
        return biomes instanceof List ? (List<Biome>) biomes : Collections.emptyList();
    }

    private static Object staticField(String owner, String name) {
        try {
            // getField finds only public fields; the null receiver reads the static value.
            return Class.forName(owner).getField(name).get(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            // A Heroes Expansion build without this member has no usable Norse generator.
            return null;
        }
    }
}
