// Stand-in for Minecraft 1.12.2's net.minecraft.nbt.NBTPrimitive and NBTTagString, collapsed into one value tag (host game; members under their SRG names).
package net.minecraft.nbt;

public class NBTPrimitive extends NBTBase {
    final byte id;
    final Object value;

    NBTPrimitive(byte id, Object value) { this.id = id; this.value = value; }

    @Override public byte func_74732_a() { return id; }
    @Override public NBTBase func_74737_b() { return this; }
    @Override public boolean equals(Object o) { return o instanceof NBTPrimitive p && p.id == id && p.value.equals(value); }
    @Override public int hashCode() { return value.hashCode() * 31 + id; }
    /**
     * Lacks 1.12.2's s, f and d suffixes.
     */
    @Override public String toString() { return id == 8 ? new com.google.gson.Gson().toJson(value) : value + (id == 1 ? "b" : id == 4 ? "L" : ""); }
}
