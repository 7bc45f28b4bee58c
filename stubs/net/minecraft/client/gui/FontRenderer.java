// Stand-in for Minecraft 1.12.2's net.minecraft.client.gui.FontRenderer (host game; members under their SRG names).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Text measuring and wrapping with the default font's 6-pixel advance (drawing needs no window here). */
public class FontRenderer {
    /**
     * Counts § formatting codes as width, which vanilla skips.
     */
    public int func_78256_a(String text) { return text == null ? 0 : text.length() * 6; }

    public int func_78276_b(String text, int x, int y, int color) { return x + func_78256_a(text); }

    public void func_78279_b(String text, int x, int y, int wrapWidth, int color) { func_78271_c(text, wrapWidth); }

    /** Wraps text to lines no wider than width, breaking at the last space that fits (else mid-word); the break space is dropped. */
    public List<String> func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<>();
        String rest = text;
        while (func_78256_a(rest) > width) {
            int overflow = Math.max(1, width / 6);
            int space = rest.lastIndexOf(' ', overflow);
            int cut = space != -1 && space < overflow ? space : overflow;
            lines.add(rest.substring(0, cut));
            rest = rest.substring(rest.charAt(cut) == ' ' ? cut + 1 : cut);
        }
        lines.add(rest);
        return lines;
    }
}
