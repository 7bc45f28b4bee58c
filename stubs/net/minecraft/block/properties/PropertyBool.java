// Stand-in for Minecraft 1.12.2's net.minecraft.block.properties.PropertyBool (host game; members under their SRG names).
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;

public class PropertyBool implements IProperty<Boolean> {
    private final String field_177702_a;

    /**
     * Unlike Minecraft, names go unchecked and equality is identity.
     */
    protected PropertyBool(String name) { this.field_177702_a = name; }

    public static PropertyBool func_177716_a(String name) { return new PropertyBool(name); }

    @Override public String func_177701_a() { return field_177702_a; }
    @Override public Collection<Boolean> func_177700_c() { return Arrays.asList(true, false); }
    @Override public String toString() { return field_177702_a; }
}
