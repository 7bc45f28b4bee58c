// Stand-in for Simple Structure Scanner's com.simplestructurescanner.structure.vanilla.VanillaStructureProvider (VillageScannerPatcher's target).
package com.simplestructurescanner.structure.vanilla;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.simplestructurescanner.structure.StructureLocation;
import com.simplestructurescanner.structure.StructureProvider;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class VanillaStructureProvider implements StructureProvider {
    private static final int MAX_CACHED_POSITIONS = 200;
    private final Map<Long, Map<String, List<BlockPos>>> positionCache = new HashMap<>();

    @Override
    public String getProviderId() {
        return "minecraft";
    }

    @Override
    public String getModName() {
        return "Minecraft";
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void postInit() {
    }

    @Override
    public List<ResourceLocation> getStructureIds() {
        return Collections.singletonList(new ResourceLocation("minecraft", "village"));
    }

    @Override
    public StructureLocation findNearest(World world, ResourceLocation structureId, BlockPos pos, int skipCount) {
        List<BlockPos> positions = getCachedPositions(world, structureId.func_110623_a(), pos, world.func_72905_C());
        return skipCount < positions.size() ? new StructureLocation(positions.get(skipCount), skipCount, positions.size()) : null;
    }

    @Override
    public List<BlockPos> findAllNearby(World world, ResourceLocation structureId, BlockPos pos, int maxResults) {
        return findStructuresByType(world, structureId.func_110623_a(), pos, world.func_72905_C(), maxResults);
    }

    private List<BlockPos> getCachedPositions(World world, String structureType, BlockPos searchPos, long seed) {
        Map<String, List<BlockPos>> seedCache = positionCache.computeIfAbsent(seed, k -> new HashMap<>());
        if (!seedCache.containsKey(structureType))
            seedCache.put(structureType, findStructuresByType(world, structureType, searchPos, seed, MAX_CACHED_POSITIONS));
        return new ArrayList<>(seedCache.get(structureType));
    }

    private List<BlockPos> findStructuresByType(World world, String structureType, BlockPos pos, long seed, int maxResults) {
        return "village".equals(structureType) ? findVillages(world, pos, seed, maxResults) : Collections.emptyList();
    }

    private List<BlockPos> findVillages(World world, BlockPos pos, long seed, int maxResults) {
        List<BlockPos> found = new ArrayList<>();
        int cellX = (pos.func_177958_n() >> 4) / 32, cellZ = (pos.func_177952_p() >> 4) / 32;
        for (int ring = 0; ring <= 20 && found.size() < maxResults; ring++)
            for (int x = -ring; x <= ring; x++)
                for (int z = -ring; z <= ring; z++) {
                    if (Math.abs(x) != ring && Math.abs(z) != ring || found.size() >= maxResults) continue;
                    Random random = new Random((cellX + x) * 341873128712L + (cellZ + z) * 132897987541L + seed + 10387312L);
                    found.add(new BlockPos(((cellX + x) * 32 + random.nextInt(24)) * 16 + 8, 0,
                            ((cellZ + z) * 32 + random.nextInt(24)) * 16 + 8));
                }
        return found;
    }
}
