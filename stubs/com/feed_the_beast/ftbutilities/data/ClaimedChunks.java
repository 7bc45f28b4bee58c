// Stand-in for FTB Utilities 1.12.2's com.feed_the_beast.ftbutilities.data.ClaimedChunks (the server's chunk claims).
package com.feed_the_beast.ftbutilities.data;

import java.util.HashMap;
import java.util.Map;

import com.feed_the_beast.ftblib.lib.math.ChunkDimPos;

public class ClaimedChunks {
    /** Set while a server with chunk claiming runs. */
    public static ClaimedChunks instance;

    private final Map<ChunkDimPos, ClaimedChunk> map = new HashMap<>();

    public static boolean isActive() {
        return instance != null;
    }

    public ClaimedChunk getChunk(ChunkDimPos pos) {
        return map.get(pos);
    }

    public void addChunk(ClaimedChunk chunk) {
        map.put(chunk.getPos(), chunk);
    }
}
