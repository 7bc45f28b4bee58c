// Stand-in for Minecraft 1.12.2's net.minecraft.util.text.TextComponentBase (host game; members under their SRG names).
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TextComponentBase implements ITextComponent {
    protected List<ITextComponent> field_150264_a = new ArrayList<>();
    private final Style field_150266_c = new Style();

    @Override public Style func_150256_b() { return field_150266_c; }

    @Override public ITextComponent func_150257_a(ITextComponent sibling) { field_150264_a.add(sibling); return this; }
    @Override public List<ITextComponent> func_150253_a() { return field_150264_a; }

    @Override public Iterator<ITextComponent> iterator() {
        List<ITextComponent> all = new ArrayList<>();
        all.add(this);
        for (ITextComponent sibling : field_150264_a) sibling.forEach(all::add);
        return all.iterator();
    }

    /**
     * Returns the plain text, while vanilla's toString lists the style and siblings.
     */
    @Override public String toString() { return func_150260_c(); }
}
