/*
 * Marks GUI ids opened below y 0 with bit 30, then detects and strips it.
 */
package com.bean.beanutils.compat.hbmffd;

public final class HbmGuiRouting {
    public static final int BLOCK_FLAG = 0x40000000;

    private HbmGuiRouting() {
    }

    public static int encodeBlockId(int id, int y) {
        // E.g. id 5 at y -3 becomes 0x40000005; negative or already flagged ids stay unchanged.
        return y < 0 && id >= 0 && id < BLOCK_FLAG ? id | BLOCK_FLAG : id;
    }

    public static boolean isBlockRequest(int id) {
        // Needs top bits 01, so negative ids never match.
        return (id & 0xC0000000) == BLOCK_FLAG;
    }

    public static int lookupHeight(int id, int y) {
        return isBlockRequest(id) ? 0 : y;
    }

    public static int decodeId(int id) {
        // Clears bit 30 only, restoring 0x40000005 to 5.
        return isBlockRequest(id) ? id & 0xBFFFFFFF : id;
    }
}
