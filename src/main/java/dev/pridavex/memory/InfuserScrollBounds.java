package dev.pridavex.memory;

/** Clamps the Infuser list's scroll offset to the range its entries allow. */
public final class InfuserScrollBounds {
    private InfuserScrollBounds() {
    }

    /**
     * Negative visibleEntries count as 0. Example: 10 entries, 4 visible, current 9 gives 6. Fewer
     * entries than visible rows, or a negative current, gives 0.
     */
    public static int clamp(int entries, int visibleEntries, int current) {
        int maximum = Math.max(0, entries - Math.max(0, visibleEntries));
        return Math.max(0, Math.min(current, maximum));
    }
}
