/*
 * Predicts village positions near a center by replaying the seeded per-cell placement over a
 * square of grid cells, then confirming each candidate. find rejects unsuitable worlds, reads cell
 * spacing and size from the live village generator by reflection (the Norse variant keeps fixed
 * values), builds every candidate in the square and sorts them nearest first. Each candidate is
 * accepted from stored structure data when present, or else by building a structure start with the
 * chunk's layout random and testing func_75069_d. Results come back in ascending distance order,
 * at most min(count, 200) of them.
 */
package com.bean.beanutils.compat.villages;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGeneratorSettings;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.gen.MapGenBase;
import net.minecraft.world.gen.structure.MapGenStructureData;
import net.minecraft.world.gen.structure.MapGenVillage;
import net.minecraft.world.gen.structure.StructureStart;
import net.minecraftforge.common.util.Constants;

/** Finds village positions near an origin from the world seed's structure grid. */
public final class VillageSearch {
    public static List<BlockPos> vanilla(World world, BlockPos center, long seed, int count) {
        return find(world, center, seed, count, false);
    }

    public static List<BlockPos> find(World world, BlockPos center, long seed, int count, boolean norse) {
        // The default radius of 20 cells gives 41 × 41 = 1681 candidates.
        return find(world, center, seed, count, norse, 20);
    }

    public static BlockPos locateNorse(World world, BlockPos origin) {
        // Radius 100 means 201 × 201 = 40401 candidates. Because results are sorted, the first one
        // is the nearest accepted village.
        List<BlockPos> found = find(world, origin, world.func_72905_C(), 1, true, 100);
        // Returns null when nothing is found.
        return found.isEmpty() ? null : found.get(0).func_177981_b(64);
    }

    static List<BlockPos> find(World world, BlockPos center, long seed, int count, boolean norse, int radius) {
        // Returns an empty list, never null, when any precondition fails: a null world,
        // field_72995_K set, count below 1, a non-overworld dimension, func_76089_r false, or a
        // Norse search while NorseVillageCompat is disabled.
        if (world == null || world.field_72995_K || count <= 0 || world.field_73011_w.func_186058_p() != DimensionType.OVERWORLD
            || !world.func_72912_H().func_76089_r() || norse && !NorseVillageCompat.enabled())
            return Collections.emptyList();
        // The Norse path keeps these values: 40-chunk cells and size 0. The vanilla path
        // overwrites both.
        int distance = 40;
        int size = 0;
        if (!norse) {
            MapGenVillage gen = actualVillageGenerator(world);
            if (gen == null)
                return Collections.emptyList();
            // Each value is looked up by either of two field names. A missing field yields null,
            // and the intValue() call then throws.
            distance = ((Number) fieldByName(gen, "distance", "field_82665_g")).intValue();
            size = ((Number) fieldByName(gen, "size", "field_75054_f")).intValue();
            Object settings = fieldByName(chunkGenerator(world), "settings", "field_186000_s");
            // If the settings object is a ChunkGeneratorSettings with field_177831_v false,
            // nothing is returned. A missing or other settings value lets the search continue.
            if (settings instanceof ChunkGeneratorSettings && !((ChunkGeneratorSettings) settings).field_177831_v)
                return Collections.emptyList();
        }
        // candidate draws nextInt(distance - 8), so a spacing of 8 or less would give
        // Random.nextInt a non-positive bound, which it rejects with IllegalArgumentException.
        if (distance <= 8)
            return Collections.emptyList();
        List<Biome> allowed = norse ? NorseVillageCompat.biomes() : MapGenVillage.field_75055_e;
        MapGenStructureData data = (MapGenStructureData) world.getPerWorldStorage()
            .func_75742_a(MapGenStructureData.class, norse ? "NorseVillage" : "Village");
        // With no stored data the compound is empty, so every candidate falls through to the live
        // layout check.
        NBTTagCompound generated = data == null ? new NBTTagCompound() : data.func_143041_a();
        List<BlockPos> positions = new ArrayList<>();
        // >> 4 and floorDiv both round toward negative infinity. Block x -5 gives chunk -1, and
        // floorDiv(-1, 32) gives cell -1, where plain division would give cell 0.
        int cellX = Math.floorDiv(center.func_177958_n() >> 4, distance), cellZ = Math.floorDiv(center.func_177952_p() >> 4, distance);
        List<BlockPos> candidates = new ArrayList<>();
        for (int x = -radius; x <= radius; x++)
            for (int z = -radius; z <= radius; z++)
                candidates.add(candidate(seed, distance, cellX + x, cellZ + z));
        // The search is radial; the number of results is capped below.
        candidates.sort(Comparator.comparingDouble(pos -> horizontalDistance(pos, center)));
        for (BlockPos candidate : candidates) {
            // The 200 cap applies even when count is larger.
            if (positions.size() >= Math.min(count, 200))
                break;
            // Candidates are chunk * 16 + 8, so >> 4 recovers the chunk exactly.
            int x = candidate.func_177958_n() >> 4, z = candidate.func_177952_p() >> 4;
            // Chunk (3, -7) gives the key "[3,-7]".
            String key = "[" + x + "," + z + "]";
            // A stored start is never rebuilt. It counts only when Valid is set and it has more
            // than 2 children, and either way the loop moves on.
            if (generated.func_150297_b(key, Constants.NBT.TAG_COMPOUND)) {
                NBTTagCompound start = generated.func_74775_l(key);
                if (start.func_74767_n("Valid") && start.func_150295_c("Children", Constants.NBT.TAG_COMPOUND).func_74745_c() > 2)
                    positions.add(candidate);
                continue;
            }
            // Skip chunks that are already generated and candidates in unsuitable biomes.
            if (world.func_190526_b(x, z) || !world.func_72959_q().func_76940_a(candidate.func_177958_n(), candidate.func_177952_p(), 0, allowed))
                continue;
            // The layout random depends only on seed and chunk, so the start built below draws the
            // same sequence for a given seed and chunk.
            Random random = layoutRandom(seed, x, z);
            StructureStart result;
            if (norse)
                try {
                    result = (StructureStart) Class.forName("lucraft.mods.heroesexpansion.worldgen.norsevillage.MapGenNorseVillage$Start")
                        .getConstructor(World.class, Random.class, int.class, int.class, int.class)
                        .newInstance(world, random, x, z, size);
                } catch (ReflectiveOperationException e) {
                    // A reflection failure aborts the whole search instead of skipping this
                    // candidate.
                    throw new IllegalStateException("Cannot validate Norse village layout", e);
                }
            else
                result = new MapGenVillage.Start(world, random, x, z, size);
            if (result.func_75069_d())
                positions.add(candidate);
        }
        return positions;
    }

    static BlockPos candidate(long seed, int distance, int cellX, int cellZ) {
        Random random = new Random(cellX * 341873128712L + cellZ * 132897987541L + seed + 10387312L);
        // Java evaluates arguments left to right, so the x offset is drawn before the z offset;
        // swapping them changes every result. With distance 32, cell (1, 0) and draws 5 and 10,
        // the chunks are 37 and 10, giving blocks x = 600, z = 168, with y fixed at 0.
        return new BlockPos((cellX * distance + random.nextInt(distance - 8)) * 16 + 8, 0,
            (cellZ * distance + random.nextInt(distance - 8)) * 16 + 8);
    }

    /** Mirrors vanilla's structure RNG seeding. */
    static Random layoutRandom(long worldSeed, int chunkX, int chunkZ) {
        Random random = new Random();
        MapGenBase.func_191068_a(worldSeed, random, chunkX, chunkZ);
        // Discards one draw, so callers start at the second value of the seeded sequence; dropping
        // it shifts every layout.
        random.nextInt();
        return random;
    }

    static double horizontalDistance(BlockPos left, BlockPos right) {
        // Ignores y and returns the squared distance without a root, which is enough for ordering.
        // An offset of (3, 4) gives 25.
        double x = left.func_177958_n() - (double) right.func_177958_n();
        double z = left.func_177952_p() - (double) right.func_177952_p();
        return x * x + z * z;
    }

    static IChunkGenerator chunkGenerator(World world) {
        // Returns null for any provider that is not a ChunkProviderServer, which callers treat as
        // having no generator.
        return world.func_72863_F() instanceof ChunkProviderServer ? ((ChunkProviderServer) world.func_72863_F()).field_186029_c : null;
    }

    /** Finds the village generator held by the chunk generator, directly or inside a map field. */
    static MapGenVillage actualVillageGenerator(World world) {
        Object generator = chunkGenerator(world);
        if (generator == null)
            return null;
        // Walks from the runtime class up to, but not including, Object. The first match in
        // getDeclaredFields order wins, and that order is unspecified.
        for (Class<?> type = generator.getClass(); type != Object.class; type = type.getSuperclass())
            for (Field field : type.getDeclaredFields())
                try {
                    // A field typed as MapGenVillage returns its value at once, even if it is
                    // null, so later map fields are not consulted.
                    if (MapGenVillage.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        return (MapGenVillage) field.get(generator);
                    }
                    // Any map field's values are scanned, and the first MapGenVillage value is
                    // returned.
                    if (Map.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        Object values = field.get(generator);
                        if (values instanceof Map)
                            for (Object value : ((Map<?, ?>) values).values())
                                if (value instanceof MapGenVillage)
                                    return (MapGenVillage) value;
                    }
                } catch (IllegalAccessException e) {
                    // Access failures become unchecked and end the calling search.
                    throw new IllegalStateException(e);
                }
        return null;
    }

    static Object fieldByName(Object instance, String... names) {
        if (instance == null)
            return null;
        // Every name is tried on a class before moving to its superclass. For example, "distance"
        // and "field_82665_g" are both checked on the subclass first.
        for (Class<?> type = instance.getClass(); type != Object.class; type = type.getSuperclass())
            for (String name : names)
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    // The first declared field found is returned, even if its value is null. A
                    // null instance or no match returns null.
                    return field.get(instance);
                } catch (NoSuchFieldException e) {
                    // Try the next name, then the superclasses.
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
        return null;
    }
}
