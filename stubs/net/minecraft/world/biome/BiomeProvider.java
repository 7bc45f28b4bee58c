// Stand-in for Minecraft 1.12.2's net.minecraft.world.biome.BiomeProvider (host game; members under their SRG names).
package net.minecraft.world.biome;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.init.Biomes;

/** Biomes per chunk column; unset columns are ocean. */
public class BiomeProvider {
    public final Map<Long, Biome> biomes = new HashMap<>();

    public Biome biomeAt(int x, int z) { return biomes.getOrDefault(((long) (x >> 4) << 32) ^ ((z >> 4) & 0xffffffffL), Biomes.field_76771_b); }

    /** True when every column within radius blocks of x,z has an allowed biome. */
    public boolean func_76940_a(int x, int z, int radius, List<Biome> allowed) {
        for (int bx = x - radius; bx <= x + radius; bx += 16)
            for (int bz = z - radius; bz <= z + radius; bz += 16)
                if (!allowed.contains(biomeAt(bx, bz))) return false;
        return allowed.contains(biomeAt(x + radius, z + radius));
    }
}
