// Stand-in for Minecraft 1.12.2's net.minecraft.block.properties.PropertyInteger (host game; members under their SRG names).
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PropertyInteger implements IProperty<Integer> {
    private final String field_177702_a;
    private final List<Integer> field_177720_a = new ArrayList<>();

    /**
     * Any range is accepted, unlike Minecraft, which throws for min below 0 or max not above min.
     */
    protected PropertyInteger(String name, int min, int max) {
        this.field_177702_a = name;
        for (int i = min; i <= max; i++) field_177720_a.add(i);
    }

    public static PropertyInteger func_177719_a(String name, int min, int max) { return new PropertyInteger(name, min, max); }

    @Override public String func_177701_a() { return field_177702_a; }
    @Override public Collection<Integer> func_177700_c() { return field_177720_a; }
    @Override public String toString() { return field_177702_a; }
}
