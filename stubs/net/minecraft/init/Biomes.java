// Stand-in for Minecraft 1.12.2's net.minecraft.init.Biomes (host game; members under their SRG names).
package net.minecraft.init;

import net.minecraft.world.biome.Biome;

public class Biomes {
    public static final Biome field_76771_b = new Biome("Ocean");
    public static final Biome field_76772_c = new Biome("Plains");
    public static final Biome field_76769_d = new Biome("Desert");
    public static final Biome field_76768_g = new Biome("Taiga");
    public static final Biome field_150584_S = new Biome("Redwood Taiga");
    public static final Biome field_150588_X = new Biome("Savanna");
}
