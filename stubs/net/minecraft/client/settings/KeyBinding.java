// Stand-in for Minecraft 1.12.2's net.minecraft.client.settings.KeyBinding (host game; members under their SRG names).
package net.minecraft.client.settings;

import java.util.HashMap;
import java.util.Map;

public class KeyBinding {
    private static final Map<Integer, KeyBinding> field_74514_b = new HashMap<>();

    private final String field_74515_c;
    private int field_151474_i;

    /**
     * Keeps neither category nor key code, unlike the game's KeyBinding.
     */
    public KeyBinding(String description, int keyCode, String category) {
        this.field_74515_c = description;
        field_74514_b.put(keyCode, this);
    }

    /** Queues one press of the binding on keyCode, as the input loop does for each key-down. */
    public static void func_74507_a(int keyCode) {
        KeyBinding binding = field_74514_b.get(keyCode);
        if (binding != null) ++binding.field_151474_i;
    }

    /** Consumes one queued press. */
    public boolean func_151468_f() {
        if (field_151474_i == 0) return false;
        --field_151474_i;
        return true;
    }

    @Override public String toString() { return field_74515_c; }
}
