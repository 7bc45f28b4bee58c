// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.interfaces.BitMask (a pooled bit set of one chunk section).
package com.hbm.interfaces;

public interface BitMask {
    boolean get(int index);

    /** Returns the mask to its pool. */
    void free();
}
