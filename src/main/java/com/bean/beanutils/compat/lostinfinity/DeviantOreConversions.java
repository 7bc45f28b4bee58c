/*
 * Maps a block state to one of two vanilla ore blocks, or returns the state's own block when no
 * mapping applies. It first matches two registry paths. Failing that, it reflectively calls a
 * public no-argument sourceState on blocks whose class hierarchy contains a specific named class.
 * That result is accepted only when it resolves to one of the same two blocks. The reflective
 * lookup is cached per block class.
 */
package com.bean.beanutils.compat.lostinfinity;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.ResourceLocation;

/**
 * Resolves deepslate ore compatibility blocks to their vanilla ores by registry
 * path or by their source state.
 */
public final class DeviantOreConversions {
    /**
     * Computed once per class. The value is empty for classes outside that hierarchy or without a
     * public sourceState.
     */
    private static final ClassValue<Optional<Method>> SOURCE_STATE = new ClassValue<Optional<Method>>() {
        @Override
        protected Optional<Method> computeValue(Class<?> type) {
            // Walks the superclass chain, so subclasses of the named class also qualify.
            for (Class<?> cursor = type; cursor != null; cursor = cursor.getSuperclass()) {
                if (!"xy177.farmersfuturedelight.common.block.BlockCompatDeepslateOre".equals(cursor.getName()))
                    continue;
                try {
                    // Looked up on the concrete type rather than the cursor, so an inherited or
                    // overriding public method is found.
                    return Optional.of(type.getMethod("sourceState"));
                } catch (NoSuchMethodException missing) {
                    return Optional.empty();
                }
            }
            return Optional.empty();
        }
    };

    private DeviantOreConversions() {
    }

    public static Block conversionOre(IBlockState state) {
        Block block = state.func_177230_c();
        ResourceLocation id = block.getRegistryName();
        if (id != null) {
            // Only the path is compared and the namespace is ignored, so any mod's block with this
            // path maps too. The state must be non-null.
            if ("deepslate_emerald_ore".equals(id.func_110623_a()))
                return Blocks.field_150412_bA;
            if ("deepslate_iron_ore".equals(id.func_110623_a()))
                return Blocks.field_150366_p;
        }
        Optional<Method> method = SOURCE_STATE.get(block.getClass());
        if (!method.isPresent())
            return block;
        try {
            Object source = method.get().invoke(block);
            if (!(source instanceof IBlockState))
                return block;
            Block resolved = ((IBlockState) source).func_177230_c();
            // A source that resolves to any other block yields the input block unchanged.
            return resolved == Blocks.field_150412_bA || resolved == Blocks.field_150366_p ? resolved : block;
        } catch (ReflectiveOperationException ignored) {
        }
        return block;
    }
}
