// Stand-in for Just Dire Things' com.zzhalex.justdirethings.common.tile.machine.TileParadoxMachine (patch target of ParadoxBlockPatcher).
package com.zzhalex.justdirethings.common.tile.machine;

import com.zzhalex.justdirethings.common.util.OreDetection;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public class TileParadoxMachine extends TileEntity {
    /** Whether the block at pos may go into the machine's snapshot of its area. */
    public boolean isBlockPosValid(BlockPos pos) {
        return OreDetection.isOreBlock(field_145850_b.func_180495_p(pos));
    }
}
