// Stand-in for Minecraft 1.12.2's net.minecraft.util.text.TextComponentTranslation (host game; members under their SRG names).
package net.minecraft.util.text;

/** A translated message; without language files here, it shows its key and arguments. */
public class TextComponentTranslation extends TextComponentBase {
    private final String field_150276_d;
    private final Object[] field_150277_e;

    public TextComponentTranslation(String key, Object... args) {
        this.field_150276_d = key;
        this.field_150277_e = args;
    }

    public String func_150268_i() { return field_150276_d; }
    public Object[] func_150271_j() { return field_150277_e; }

    @Override public String func_150261_e() {
        StringBuilder out = new StringBuilder(field_150276_d);
        for (Object arg : field_150277_e) out.append(' ').append(arg instanceof ITextComponent c ? c.func_150260_c() : arg);
        return out.toString();
    }
}
