// Stand-in for Farmer's Future Delight's xy177.farmersfuturedelight.common.registry.FFDRawOreOreDictionaryCompat (raw ores for other mods' materials; written from this code's calls alone).
package xy177.farmersfuturedelight.common.registry;

import net.minecraftforge.oredict.OreDictionary;

public final class FFDRawOreOreDictionaryCompat {
    private FFDRawOreOreDictionaryCompat() {
    }

    /** Whether some mod supplies an ore of the material, so FFD's raw form of it is worth adding. */
    public static boolean hasSourceOre(String material) {
        if (material == null || material.isEmpty()) return false;
        String name = "ore" + Character.toUpperCase(material.charAt(0)) + material.substring(1);
        if (OreDictionary.doesOreNameExist(name)) return true;
        return false;
    }
}
