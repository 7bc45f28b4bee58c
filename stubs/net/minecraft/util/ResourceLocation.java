// Stand-in for Minecraft 1.12.2's net.minecraft.util.ResourceLocation (host game; members under their SRG names).
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String field_110626_a;
    protected final String field_110625_b;

    public ResourceLocation(String namespace, String path) {
        this.field_110626_a = (namespace == null || namespace.isEmpty() ? "minecraft" : namespace).toLowerCase(java.util.Locale.ROOT);
        this.field_110625_b = path.toLowerCase(java.util.Locale.ROOT);
    }

    public ResourceLocation(String id) {
        this(id.indexOf(':') < 0 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
    }

    public String func_110623_a() { return field_110625_b; }
    public String func_110624_b() { return field_110626_a; }
    @Override public String toString() { return field_110626_a + ":" + field_110625_b; }
    @Override public boolean equals(Object o) {
        return o instanceof ResourceLocation r && field_110626_a.equals(r.field_110626_a) && field_110625_b.equals(r.field_110625_b);
    }
    @Override public int hashCode() { return 31 * field_110626_a.hashCode() + field_110625_b.hashCode(); }
    /**
     * Orders by the joined string, while vanilla compares namespace first and then path, so "a:x"
     * and "a-:x" sort differently.
     */
    @Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
