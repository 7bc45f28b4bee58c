// Stand-in for DivineRPG 1.12.2's @Mod class divinerpg.DivineRPG (its ingots, gems, stones and an ore that smelts).
package divinerpg;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod(modid = "divinerpg")
public class DivineRPG {
    public DivineRPG() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void registerItems(RegistryEvent.Register<Item> event) {
        for (String name : ("realmite_ingot realmite_block arlemite_ingot arlemite_block rupee_ingot netherite_ingot "
                + "aquatic_ingot hellstone_ingot bloodgem jungle_stone jungle_shards molten_stone ice_stone corrupted_stone "
                + "divine_stone ender_stone terran_stone shadow_bar bedrock_chunk bluefire_stone eden_gem eden_fragments").split(" "))
            event.getRegistry().register(new Item().setRegistryName("divinerpg", name));
        Item ore = new Item().setRegistryName("divinerpg", "realmite_ore");
        event.getRegistry().register(ore);
        FurnaceRecipes.func_77602_a().func_151394_a(new ItemStack(ore), new ItemStack(Item.field_150901_e.func_82594_a(
                new net.minecraft.util.ResourceLocation("divinerpg", "realmite_ingot"))), 0.7F);
    }
}
