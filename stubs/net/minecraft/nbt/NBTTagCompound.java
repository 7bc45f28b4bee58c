// Stand-in for Minecraft 1.12.2's net.minecraft.nbt.NBTTagCompound (host game; members under their SRG names).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    /**
     * This map keeps insertion order, while the game's tag map is a HashMap with no set order.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<>();

    @Override public byte func_74732_a() { return 10; }

    @Override public NBTTagCompound func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        tags.forEach((k, v) -> copy.tags.put(k, v.func_74737_b()));
        return copy;
    }

    public Set<String> func_150296_c() { return tags.keySet(); }
    public void func_74782_a(String key, NBTBase tag) { tags.put(key, tag); }
    public boolean func_74764_b(String key) { return tags.containsKey(key); }
    public void func_82580_o(String key) { tags.remove(key); }

    public boolean func_150297_b(String key, int type) {
        NBTBase tag = tags.get(key);
        if (tag == null) return false;
        int id = tag.func_74732_a();
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    public void func_74757_a(String key, boolean v) { tags.put(key, new NBTPrimitive((byte) 1, (byte) (v ? 1 : 0))); }
    public void func_74768_a(String key, int v) { tags.put(key, new NBTPrimitive((byte) 3, v)); }
    public void func_74772_a(String key, long v) { tags.put(key, new NBTPrimitive((byte) 4, v)); }
    public void func_74778_a(String key, String v) { tags.put(key, new NBTPrimitive((byte) 8, v)); }
    public void func_74776_a(String key, float v) { tags.put(key, new NBTPrimitive((byte) 5, v)); }

    private Number number(String key) {
        return tags.get(key) instanceof NBTPrimitive p && p.value instanceof Number n ? n : 0;
    }

    public boolean func_74767_n(String key) { return number(key).byteValue() != 0; }
    public int func_74762_e(String key) { return number(key).intValue(); }
    public long func_74763_f(String key) { return number(key).longValue(); }
    public float func_74760_g(String key) { return number(key).floatValue(); }
    public String func_74779_i(String key) { return tags.get(key) instanceof NBTPrimitive p && p.id == 8 ? (String) p.value : ""; }
    public NBTTagCompound func_74775_l(String key) { return tags.get(key) instanceof NBTTagCompound c ? c : new NBTTagCompound(); }

    public NBTTagList func_150295_c(String key, int type) {
        return tags.get(key) instanceof NBTTagList l && (l.func_74745_c() == 0 || l.func_150303_d() == type) ? l : new NBTTagList();
    }

    @Override public boolean equals(Object o) { return o instanceof NBTTagCompound c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() {
        StringBuilder out = new StringBuilder("{");
        // Keys are written unquoted here; the game quotes any key with characters other than
        // letters, digits and ._+-, and such a key written here cannot be read back by word().
        tags.forEach((k, v) -> out.append(out.length() > 1 ? "," : "").append(k).append(':').append(v));
        return out.append('}').toString();
    }
}
