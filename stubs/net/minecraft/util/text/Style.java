// Stand-in for Minecraft 1.12.2's net.minecraft.util.text.Style (host game; members under their SRG names).
package net.minecraft.util.text;

import net.minecraft.util.text.event.HoverEvent;

public class Style {
    private HoverEvent field_150218_j;

    /**
     * No parent fallback; vanilla inherits a parent's hover event.
     */
    public HoverEvent func_150210_i() { return field_150218_j; }

    public Style func_150209_a(HoverEvent event) { field_150218_j = event; return this; }
}
