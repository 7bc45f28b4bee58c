// Stand-in for Minecraft 1.12.2's net.minecraft.world.gen.structure.MapGenVillage (host game; members under their SRG names).
package net.minecraft.world.gen.structure;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.init.Biomes;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

public class MapGenVillage extends MapGenStructure {
    public static final List<Biome> field_75055_e = Arrays.asList(Biomes.field_76772_c, Biomes.field_76769_d, Biomes.field_150588_X, Biomes.field_76768_g);

    private int field_75054_f;
    private int field_82665_g = 32;

    public MapGenVillage(int size, int distance) {
        this.field_75054_f = size;
        this.field_82665_g = distance;
    }

    public static class Start extends StructureStart {
        private boolean field_75076_c;

        /** Lays out a well and, drawn from rand, the houses and roads around it; bigger size gives more. */
        public Start(World world, Random rand, int x, int z, int size) {
            super(x, z);
            field_75075_a.add("well");
            int houses = rand.nextInt(4 + size * 2);
            for (int i = 0; i < houses; i++) field_75075_a.add(rand.nextBoolean() ? "house" : "road");
            // This counts the well and roads too; the game counts only non-road pieces and needs
            // more than two.
            field_75076_c = field_75075_a.size() > 2;
        }

        @Override public boolean func_75069_d() { return field_75076_c; }
    }
}
