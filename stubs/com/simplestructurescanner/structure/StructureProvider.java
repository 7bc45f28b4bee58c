// Stand-in for Simple Structure Scanner's com.simplestructurescanner.structure.StructureProvider (one mod's structures).
package com.simplestructurescanner.structure;

import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public interface StructureProvider {
    String getProviderId();

    String getModName();

    boolean isAvailable();

    void postInit();

    List<ResourceLocation> getStructureIds();

    StructureLocation findNearest(World world, ResourceLocation structureId, BlockPos pos, int skipCount);

    default List<BlockPos> findAllNearby(World world, ResourceLocation structureId, BlockPos pos, int maxResults) {
        return null;
    }
}
