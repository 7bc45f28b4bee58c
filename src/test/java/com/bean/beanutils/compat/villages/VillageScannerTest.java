/*
 * Exercises StructureProviderRegistry's village lookups around one fixed origin. The checks sit in
 * two nested classes, which are handed to GameLaunch.run after GameLaunch.start has run once.
 * Vanilla builds a server overworld filled with one biome and expects several things of the
 * results: they come nearest first, the first agrees with findNearest, a village already recorded
 * in the world's "Village" structure data is skipped, and a plain World or a Nether world gives
 * none. Norse expects a single heroesexpansion provider after discovery, and results that match
 * HEWorldGenerator's locator and then empty out when HEConfig.NORSE_VILLAGES is turned off.
 */
package com.bean.beanutils.compat.villages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bean.beanutils.GameLaunch;
import com.simplestructurescanner.structure.StructureProviderRegistry;

import lucraft.mods.heroesexpansion.config.HEConfig;
import lucraft.mods.heroesexpansion.worldgen.HEWorldGenerator;
import net.minecraft.init.Biomes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.gen.structure.MapGenStructureData;
import net.minecraft.world.gen.structure.MapGenVillage;
import net.minecraft.world.storage.WorldInfo;

/** The structure scanner's village searches answer through VillageSearch, Norse villages included. */
class VillageScannerTest {
    /**
     * Search origin for every lookup; away compares positions by x and z only, so its y of 64
     * plays no part in the ordering.
     */
    static final BlockPos AT = new BlockPos(300, 64, -200);
    static final ResourceLocation VILLAGE = new ResourceLocation("minecraft", "village");

    @BeforeAll
    static void up() {
        GameLaunch.start();
    }

    @Test
    void vanillaVillagesNearestFirstOnlyInTheServerOverworld() {
        GameLaunch.run(Vanilla.class);
    }

    @Test
    void norseProviderRegisteredOnceAndFollowsTheGeneratorSwitch() {
        GameLaunch.run(Norse.class);
    }

    public static class Generator implements IChunkGenerator {
        final MapGenVillage villages = new MapGenVillage(0, 32);
    }

    static WorldServer taiga(DimensionType type) {
        // The world gets seed 42 and a Generator whose only shown state is a MapGenVillage.
        WorldServer world = new WorldServer(new WorldInfo(42L), new WorldProvider(type), new Generator());
        // Each key packs x into the high 32 bits and z into the low 32; masking z keeps a negative
        // z from sign-extending over x, e.g. x 1, z -1 gives 0x1FFFFFFFF. All 201 by 201 pairs
        // from -100 to 100 get Biomes.field_76768_g, 40401 entries in all.
        for (long x = -100; x <= 100; x++)
            for (long z = -100; z <= 100; z++) world.func_72959_q().biomes.put(x << 32 ^ (z & 0xffffffffL), Biomes.field_76768_g);
        return world;
    }

    static double away(BlockPos pos) {
        // Horizontal straight-line distance from AT; a village at (303, 70, -196) is hypot(3, 4) =
        // 5 away.
        return Math.hypot(pos.func_177958_n() - AT.func_177958_n(), pos.func_177952_p() - AT.func_177952_p());
    }

    public static class Vanilla {
        public static void main(String[] args) {
            WorldServer world = taiga(DimensionType.OVERWORLD);
            List<BlockPos> found = StructureProviderRegistry.findAllNearby(world, VILLAGE, AT, 4);
            assertEquals(4, found.size());
            // Each result must be no farther than the next, so two villages at equal distance may
            // come in either order.
            for (int i = 1; i < 4; i++) assertTrue(away(found.get(i - 1)) <= away(found.get(i)));
            // The single answer from findNearest must be the same position as the head of the
            // list.
            assertEquals(found.get(0), StructureProviderRegistry.findNearest(world, VILLAGE, AT, 0).getPosition());

            MapGenStructureData data = new MapGenStructureData("Village");
            // >> 4 turns block coordinates into chunk coordinates and floors negatives: x 300
            // gives 18, z -200 gives -13, not -12. An empty compound is stored for that chunk.
            data.func_143043_a(new NBTTagCompound(), found.get(0).func_177958_n() >> 4, found.get(0).func_177952_p() >> 4);
            world.getPerWorldStorage().func_75745_a("Village", data);
            // Once that chunk has an entry in the world's "Village" data, a fresh search must
            // leave that village out.
            assertFalse(StructureProviderRegistry.findAllNearby(world, VILLAGE, AT, 4).contains(found.get(0)));

            // A bare World subclass rather than a WorldServer, with no generator and no biomes
            // filled in; the search must find nothing here, nor in a server world of Nether type
            // that is otherwise built like the overworld one.
            World client = new World(new WorldInfo(42L), new WorldProvider(DimensionType.OVERWORLD), true) { };
            assertTrue(StructureProviderRegistry.findAllNearby(client, VILLAGE, AT, 4).isEmpty());
            assertTrue(StructureProviderRegistry.findAllNearby(taiga(DimensionType.NETHER), VILLAGE, AT, 4).isEmpty());
        }
    }

    public static class Norse {
        public static void main(String[] args) {
            // Providers are discovered before counting, and exactly one must report the id
            // heroesexpansion.
            StructureProviderRegistry.discoverProviders();
            assertEquals(1, StructureProviderRegistry.getProviders().stream()
                    .filter(p -> p.getProviderId().equals("heroesexpansion")).count());
            WorldServer world = taiga(DimensionType.OVERWORLD);
            ResourceLocation norse = new ResourceLocation("heroesexpansion", "norse_village");
            List<BlockPos> found = StructureProviderRegistry.findAllNearby(world, norse, AT, 1);
            // func_177981_b raises the found position by 64 blocks, so the locator's answer must
            // sit 64 above the scanner's first result.
            assertEquals(found.get(0).func_177981_b(64), HEWorldGenerator.NORSE_VILLAGE_LOCATOR.apply(world, AT));
            // With this flag off, the scanner must return an empty list and the locator null, from
            // the same world and origin.
            HEConfig.NORSE_VILLAGES = false;
            assertTrue(StructureProviderRegistry.findAllNearby(world, norse, AT, 1).isEmpty());
            assertNull(HEWorldGenerator.NORSE_VILLAGE_LOCATOR.apply(world, AT));
        }
    }
}
