// Stand-in for Farmer's Future Delight's xy177.farmersfuturedelight.api.WaterloggedBlockApi (waterlogging for 1.12 blocks; written from this code's calls alone).
package xy177.farmersfuturedelight.api;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.block.Block;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public final class WaterloggedBlockApi {
    private static final Set<Block> WATERLOGGABLE = Collections.synchronizedSet(new HashSet<>());
    // 1.12 states have no waterlogged property, so FFD keeps the filled positions per world.
    private static final Map<World, Set<BlockPos>> WATERLOGGED = Collections.synchronizedMap(new WeakHashMap<>());

    private WaterloggedBlockApi() {
    }

    public static void registerWaterloggable(Block block) {
        WATERLOGGABLE.add(block);
    }

    public static boolean canWaterlog(World world, BlockPos pos) {
        return WATERLOGGABLE.contains(world.func_180495_p(pos).func_177230_c());
    }

    public static boolean isWaterlogged(World world, BlockPos pos) {
        Set<BlockPos> filled = WATERLOGGED.get(world);
        return filled != null && filled.contains(pos);
    }

    public static void setWaterlogged(World world, BlockPos pos, boolean waterlogged) {
        Set<BlockPos> filled = WATERLOGGED.computeIfAbsent(world, w -> new HashSet<>());
        if (waterlogged) filled.add(pos); else filled.remove(pos);
    }

    // Break event (2001) data: the broken state's id, with bit 16 marking a block that held water.
    // Vanilla's Block.getStateById reads only the low 16 bits, so unaware clients still see the block.
    public static int encodeBreakEvent(int stateId, boolean waterlogged) {
        return waterlogged ? stateId | 0x10000 : stateId;
    }

    public static boolean isWaterloggedBreak(int data) {
        return (data & 0x10000) != 0;
    }

    public static int breakStateId(int data) {
        return data & 0xFFFF;
    }
}
