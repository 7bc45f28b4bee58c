/*
 * Decides whether explosion block damage may touch a chunk: with the claim system inactive, or the
 * chunk unclaimed, it is allowed; a claimed chunk allows it only when its claim permits
 * explosions.
 */
package com.bean.beanutils.compat.hbmclaims;

import com.feed_the_beast.ftblib.lib.math.ChunkDimPos;
import com.feed_the_beast.ftbutilities.data.ClaimedChunk;
import com.feed_the_beast.ftbutilities.data.ClaimedChunks;

final class FtbClaimAccess {
    private FtbClaimAccess() {
    }

    static boolean allow(int dimension, int chunkX, int chunkZ) {
        if (!ClaimedChunks.isActive()) {
            return true;
        }
        ClaimedChunk claim = ClaimedChunks.instance.getChunk(new ChunkDimPos(chunkX, chunkZ, dimension));
        return claim == null || claim.hasExplosions();
    }
}
