// Stand-in for FTB Utilities 1.12.2's com.feed_the_beast.ftbutilities.data.ClaimedChunk (one claimed chunk; its team's explosion setting).
package com.feed_the_beast.ftbutilities.data;

import com.feed_the_beast.ftblib.lib.math.ChunkDimPos;

public class ClaimedChunk {
    private final ChunkDimPos pos;
    private final boolean explosions;

    public ClaimedChunk(ChunkDimPos pos, boolean explosions) {
        this.pos = pos;
        this.explosions = explosions;
    }

    public ChunkDimPos getPos() {
        return pos;
    }

    public boolean hasExplosions() {
        return explosions;
    }
}
