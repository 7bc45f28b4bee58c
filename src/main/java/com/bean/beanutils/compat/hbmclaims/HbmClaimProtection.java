/*
 * Gates block changes against FTB Utilities claims once configure has switched protection on. Each
 * wrapper checks the block's chunk through FtbClaimAccess and only then makes the world or block
 * call, so a denied position is skipped and reports false. filter prunes a position collection in
 * place, asking once per chunk. Every check passes through while disabled or for remote worlds
 * (field_72995_K).
 */
package com.bean.beanutils.compat.hbmclaims;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.Loader;

public final class HbmClaimProtection {
    private static volatile boolean enabled;

    private HbmClaimProtection() {
    }

    /**
     * Protection stays off unless the option is true and both mods are loaded; volatile so threads
     * reading enabled see the value written here.
     */
    public static void configure(Configuration config) {
        enabled = config.getBoolean("protectClaims", "hbm explosions", true, "Make HBM blast block damage respect FTB Utilities claims with explosions disabled. Includes VNT/NT blasts, nuclear terrain removal and balefire spread. Does not prevent entity damage, radiation or EMP effects. Restart required.")
                && Loader.isModLoaded("hbm") && Loader.isModLoaded("ftbutilities");
    }

    /**
     * Reports true whenever protection is enabled, otherwise passes the caller's value through
     * unchanged.
     */
    public static boolean safeCommit(boolean original) {
        return original || enabled;
    }

    /**
     * packed holds chunk X in the low 32 bits and chunk Z in the high 32, as built in filter; e.g.
     * X -1, Z 2 is 0x00000002FFFFFFFF, giving (int) packed = -1 and packed >>> 32 = 2.
     */
    public static boolean allowChunk(World world, long packed) {
        return !enabled || world.field_72995_K || FtbClaimAccess.allow(world.field_73011_w.getDimension(),
                (int) packed, (int) (packed >>> 32));
    }

    /**
     * The >> 4 shift floors toward negative infinity, so block x -1 lands in chunk -1, not chunk
     * 0.
     */
    public static boolean allowBlock(World world, BlockPos pos) {
        return !enabled || world.field_72995_K || FtbClaimAccess.allow(world.field_73011_w.getDimension(),
                pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    /**
     * Denied positions are removed through the iterator, so the collection must support removal; a
     * null collection is left alone.
     */
    public static void filter(World world, Collection<BlockPos> positions) {
        if (!enabled || world.field_72995_K || positions == null) {
            return;
        }

        // Caches one decision per chunk so a blast with many blocks in one chunk queries the claim
        // only once.
        Map<Long, Boolean> decisions = new HashMap<>();
        for (Iterator<BlockPos> it = positions.iterator(); it.hasNext(); ) {
            BlockPos pos = it.next();
            // X is masked to 32 bits because a negative chunk X would otherwise sign-extend and
            // overwrite the Z half; chunk -2 becomes 0xFFFFFFFE.
            long key = (pos.func_177958_n() >> 4 & 0xffffffffL) | ((long) (pos.func_177952_p() >> 4) << 32);
            Boolean allow = decisions.get(key);
            if (allow == null) {
                allow = allowChunk(world, key);
                decisions.put(key, allow);
            }
            if (!allow) {
                it.remove();
            }
        }
    }

    /**
     * The && short-circuits, so a denied position never reaches the world and the call returns
     * false.
     */
    public static boolean setState(World world, BlockPos pos, IBlockState state, int flags) {
        return allowBlock(world, pos) && world.func_180501_a(pos, state, flags);
    }

    public static boolean setState(World world, BlockPos pos, IBlockState state) {
        return allowBlock(world, pos) && world.func_175656_a(pos, state);
    }

    public static boolean setAir(World world, BlockPos pos) {
        return allowBlock(world, pos) && world.func_175698_g(pos);
    }

    public static boolean destroy(World world, BlockPos pos, boolean drops) {
        return allowBlock(world, pos) && world.func_175655_b(pos, drops);
    }

    public static void exploded(Block block, World world, BlockPos pos, Explosion explosion) {
        if (allowBlock(world, pos)) {
            block.onBlockExploded(world, pos, explosion);
        }
    }

    public static void drop(Block block, World world, BlockPos pos, IBlockState state, float chance, int fortune) {
        if (allowBlock(world, pos)) {
            block.func_180653_a(world, pos, state, chance, fortune);
        }
    }
}
