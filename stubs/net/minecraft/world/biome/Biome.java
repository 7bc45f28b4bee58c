// Stand-in for Minecraft 1.12.2's net.minecraft.world.biome.Biome (host game; members under their SRG names).
package net.minecraft.world.biome;

public class Biome {
    private final String field_185412_a;

    public Biome(String name) { this.field_185412_a = name; }

    @Override public String toString() { return field_185412_a; }
}
