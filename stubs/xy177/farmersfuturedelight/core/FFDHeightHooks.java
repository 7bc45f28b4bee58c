// Stand-in for Farmer's Future Delight's xy177.farmersfuturedelight.core.FFDHeightHooks (world height hooks; written from this code's calls alone).
package xy177.farmersfuturedelight.core;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.World;

public final class FFDHeightHooks {
    /** Worlds FFD has extended: {min y, max y (exclusive)}. Others keep vanilla's 0..256. */
    private static final Map<World, int[]> HEIGHTS = Collections.synchronizedMap(new WeakHashMap<>());

    private FFDHeightHooks() {
    }

    /** Called by FFD when it loads a world whose height it extends. */
    public static void setHeight(World world, int minY, int maxY) {
        HEIGHTS.put(world, new int[] {minY, maxY});
    }

    public static int minY(World world) {
        int[] height = world == null ? null : HEIGHTS.get(world);
        return height == null ? 0 : height[0];
    }

    public static int sectionCount(World world) {
        int[] height = world == null ? null : HEIGHTS.get(world);
        return height == null ? 16 : (height[1] - height[0]) >> 4;
    }

    public static boolean isExtended(World world) {
        return sectionCount(world) > 16;
    }
}
