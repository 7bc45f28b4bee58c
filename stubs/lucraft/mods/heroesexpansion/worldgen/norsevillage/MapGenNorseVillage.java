// Stand-in for Heroes Expansion's lucraft.mods.heroesexpansion.worldgen.norsevillage.MapGenNorseVillage (the Norse village generator).
package lucraft.mods.heroesexpansion.worldgen.norsevillage;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.init.Biomes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.structure.StructureStart;

public class MapGenNorseVillage {
    public static final List<Biome> VILLAGE_SPAWN_BIOMES = Arrays.asList(Biomes.field_76768_g, Biomes.field_150584_S);

    public BlockPos func_180706_b(World world, BlockPos pos, boolean findUnexplored) {
        int cellX = (pos.func_177958_n() >> 4) / 40, cellZ = (pos.func_177952_p() >> 4) / 40;
        Random random = new Random(cellX * 341873128712L + cellZ * 132897987541L + world.func_72905_C() + 10387312L);
        return new BlockPos((cellX * 40 + random.nextInt(32)) * 16 + 8, 64, (cellZ * 40 + random.nextInt(32)) * 16 + 8);
    }

    public static class Start extends StructureStart {
        private final int huts;

        public Start(World world, Random random, int chunkX, int chunkZ, int size) {
            super(chunkX, chunkZ);
            huts = random.nextInt(5 + size);
        }

        @Override
        public boolean func_75069_d() {
            return huts >= 2;
        }
    }
}
