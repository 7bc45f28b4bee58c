/*
 * Decides whether the block at a position may be snapshotted. It rejects null arguments, a failed
 * func_175667_e check, three specific vanilla blocks, and any block or tile entity that offers
 * inventory-style access. The tile is looked up without being created, so a position with no tile
 * passes only when its block declares none. The item-handler capability is probed with a null side
 * and then on each of the six faces.
 */
package com.bean.beanutils.compat.justdire;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

/** JustDire compatibility checks. */
public final class ParadoxBlockCompat {
    /**
     * Static helpers only.
     */
    private ParadoxBlockCompat() {
    }

    /**
     * Checks that the loaded block is not air, bedrock or an ender chest and exposes no
     * inventory, item handler or item-handler capability on any side.
     */
    public static boolean canSnapshot(IBlockState state, World world, BlockPos pos) {
        if (state == null || world == null || pos == null || !world.func_175667_e(pos)) return false;
        Block block = state.func_177230_c();
        if (block == Blocks.field_150350_a || block == Blocks.field_150357_h
                || block == Blocks.field_150477_bB || block instanceof IInventory) return false;
        // CHECK mode returns an existing tile entity and never constructs one as a side effect of
        // this query.
        TileEntity tile = world.func_175726_f(pos).func_177424_a(pos,
                Chunk.EnumCreateEntityType.CHECK);
        // A block that claims a tile entity but has none yet is rejected, because its contents
        // cannot be inspected.
        if (tile == null) return !block.hasTileEntity(state);
        if (tile instanceof IInventory || tile instanceof IItemHandler
                || tile.hasCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null)) {
            return false;
        }
        // A capability exposed only on some faces still disqualifies the block, so every face is
        // tried.
        for (EnumFacing side : EnumFacing.values()) {
            if (tile.hasCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side)) {
                return false;
            }
        }
        return true;
    }
}
