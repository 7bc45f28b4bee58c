// Stand-in for Simple Structure Scanner's com.simplestructurescanner.structure.StructureLocation (a found structure).
package com.simplestructurescanner.structure;

import net.minecraft.util.math.BlockPos;

public class StructureLocation {
    private final BlockPos position;

    public StructureLocation(BlockPos position, int index, int totalFound) {
        this.position = position;
    }

    public BlockPos getPosition() {
        return position;
    }
}
