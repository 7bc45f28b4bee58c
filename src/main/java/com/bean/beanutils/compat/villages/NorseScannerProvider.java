/*
 * Registers a Simple Structure Scanner provider that finds Heroes Expansion's Norse villages. It
 * offers a single structure id, and every lookup goes through VillageSearch with the world and the
 * search position. It is registered only while the mod is loaded.
 */
package com.bean.beanutils.compat.villages;

import java.util.Collections;
import java.util.List;

import com.simplestructurescanner.structure.StructureLocation;
import com.simplestructurescanner.structure.StructureProvider;
import com.simplestructurescanner.structure.StructureProviderRegistry;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;

/** Simple Structure Scanner provider for Heroes Expansion's Norse villages, searched through VillageSearch. */
public final class NorseScannerProvider implements StructureProvider {
    static final ResourceLocation NORSE_VILLAGE = new ResourceLocation("heroesexpansion", "norse_village");

    private NorseScannerProvider() {
    }

    /** Called by the patched StructureProviderRegistry.discoverProviders before it marks itself initialised. */
    public static void register() {
        NorseScannerProvider provider = new NorseScannerProvider();
        // The provider is skipped entirely when Heroes Expansion is absent.
        if (provider.isAvailable()) StructureProviderRegistry.registerProvider(provider);
    }

    @Override
    public String getProviderId() {
        return "heroesexpansion";
    }

    @Override
    public String getModName() {
        return "Heroes Expansion";
    }

    @Override
    public boolean isAvailable() {
        return Loader.isModLoaded("heroesexpansion");
    }

    @Override
    public void postInit() {
    }

    @Override
    public List<ResourceLocation> getStructureIds() {
        return Collections.singletonList(NORSE_VILLAGE);
    }

    @Override
    public StructureLocation findNearest(World world, ResourceLocation structureId, BlockPos pos, int skipCount) {
        // The search asks for one result beyond skipCount so that index skipCount can exist. For
        // example, skipCount 2 asks for up to three positions and returns the third one, together
        // with the total found. A negative skipCount, or too few results, gives null.
        List<BlockPos> found = findAllNearby(world, structureId, pos, skipCount + 1);
        return skipCount >= 0 && skipCount < found.size() ? new StructureLocation(found.get(skipCount), skipCount, found.size()) : null;
    }

    @Override
    public List<BlockPos> findAllNearby(World world, ResourceLocation structureId, BlockPos pos, int maxResults) {
        // A null world or any id other than the Norse village gives an empty list without
        // searching.
        return world == null || !NORSE_VILLAGE.equals(structureId) ? Collections.emptyList()
            : VillageSearch.find(world, pos, world.func_72905_C(), maxResults, true);
    }
}
