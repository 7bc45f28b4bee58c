// Stand-in for Simple Structure Scanner's com.simplestructurescanner.structure.StructureProviderRegistry (VillageScannerPatcher's target).
package com.simplestructurescanner.structure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.simplestructurescanner.structure.vanilla.VanillaStructureProvider;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class StructureProviderRegistry {
    private static final List<StructureProvider> providers = new ArrayList<>();
    private static final Map<ResourceLocation, StructureProvider> structureToProvider = new HashMap<>();
    private static boolean initialized;
    private static final List<Class<? extends StructureProvider>> providerClasses =
            Arrays.asList(VanillaStructureProvider.class);

    public static void discoverProviders() {
        if (initialized) return;
        for (Class<? extends StructureProvider> providerClass : providerClasses) {
            try {
                StructureProvider provider = providerClass.getDeclaredConstructor().newInstance();
                if (provider.isAvailable()) registerProvider(provider);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        initialized = true;
    }

    public static void registerProvider(StructureProvider provider) {
        provider.postInit();
        providers.add(provider);
        for (ResourceLocation structureId : provider.getStructureIds()) structureToProvider.put(structureId, provider);
    }

    public static List<StructureProvider> getProviders() {
        return new ArrayList<>(providers);
    }

    public static StructureLocation findNearest(World world, ResourceLocation structureId, BlockPos pos, int skipCount) {
        StructureProvider provider = structureToProvider.get(structureId);
        return provider == null ? null : provider.findNearest(world, structureId, pos, skipCount);
    }

    public static List<BlockPos> findAllNearby(World world, ResourceLocation structureId, BlockPos pos, int maxResults) {
        StructureProvider provider = structureToProvider.get(structureId);
        return provider == null ? null : provider.findAllNearby(world, structureId, pos, maxResults);
    }
}
