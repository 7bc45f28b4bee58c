// Stand-in for Heroes Expansion's lucraft.mods.heroesexpansion.worldgen.HEWorldGenerator (VillageScannerPatcher's target: its Norse locate lambda).
package lucraft.mods.heroesexpansion.worldgen;

import java.util.function.BiFunction;

import lucraft.mods.heroesexpansion.worldgen.norsevillage.MapGenNorseVillage;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class HEWorldGenerator {
    public static final MapGenNorseVillage NORSE_VILLAGE = new MapGenNorseVillage();
    public static final BiFunction<World, BlockPos, BlockPos> NORSE_VILLAGE_LOCATOR =
            (world, pos) -> NORSE_VILLAGE.func_180706_b(world, pos, false);
}
