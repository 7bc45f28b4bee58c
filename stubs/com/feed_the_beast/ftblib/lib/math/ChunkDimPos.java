// Stand-in for FTB Library 1.12.2's com.feed_the_beast.ftblib.lib.math.ChunkDimPos (a chunk position in a dimension).
package com.feed_the_beast.ftblib.lib.math;

public final class ChunkDimPos {
    public final int posX, posZ, dim;

    public ChunkDimPos(int x, int z, int dim) {
        this.posX = x;
        this.posZ = z;
        this.dim = dim;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkDimPos p && p.posX == posX && p.posZ == posZ && p.dim == dim;
    }

    @Override
    public int hashCode() {
        return (posX * 31 + posZ) * 31 + dim;
    }
}
