// Stand-in for Farmer's Future Delight's xy177.farmersfuturedelight.core.FFDGameplayHooks (hooks FFD's core mod calls from the game; written from this code's calls alone).
package xy177.farmersfuturedelight.core;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import xy177.farmersfuturedelight.api.WaterloggedBlockApi;

public final class FFDGameplayHooks {
    private static final int[][] SIDES = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    /** Liquid updates of FFD's running inside one another. */
    private static int liquidDepth;

    private FFDGameplayHooks() {
    }

    /** FFD's patch of BlockLiquid calls this when a liquid at pos changes; true when it filled a neighbour. */
    public static boolean onLiquidUpdate(World world, BlockPos pos) {
        liquidDepth++;
        boolean filled = false;
        for (int[] side : SIDES) {
            BlockPos next = pos.func_177982_a(side[0], 0, side[1]);
            if (WaterloggedBlockApi.canWaterlog(world, next) && !WaterloggedBlockApi.isWaterlogged(world, next)) {
                WaterloggedBlockApi.setWaterlogged(world, next, true);
                filled = true;
                // The newly filled block passes its water on at once.
                onLiquidUpdate(world, next);
            }
        }
        liquidDepth--;
        return filled;
    }
}
