// Stand-in for Forge 1.12.2's net.minecraftforge.oredict.OreDictionary (ore names -> registered stacks).
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.item.ItemStack;

public class OreDictionary {
    private static final Map<String, List<ItemStack>> ORES = new ConcurrentHashMap<>();

    public static void registerOre(String name, ItemStack ore) {
        // Unlike Forge, empty stacks are stored and no OreRegisterEvent is posted.
        ORES.computeIfAbsent(name, k -> new ArrayList<>()).add(ore.func_77946_l());
    }

    public static boolean doesOreNameExist(String name) {
        return ORES.containsKey(name);
    }
}
