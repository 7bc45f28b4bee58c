// Stand-in for Tinkers' Construct 2.x's @Mod class slimeknights.tconstruct.TConstruct (registers its casts and a broadsword).
package slimeknights.tconstruct;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import slimeknights.tconstruct.library.tools.ToolCore;
import slimeknights.tconstruct.smeltery.TinkerSmeltery;

@Mod(modid = "tconstruct")
public class TConstruct {
    public TConstruct() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void registerItems(RegistryEvent.Register<Item> event) {
        Item cast = new Item().setRegistryName("tconstruct", "cast_custom");
        event.getRegistry().registerAll(cast, new ToolCore().setRegistryName("tconstruct", "broadsword"));
        TinkerSmeltery.castIngot = new ItemStack(cast, 1, 0);
        TinkerSmeltery.castNugget = new ItemStack(cast, 1, 1);
        TinkerSmeltery.castGem = new ItemStack(cast, 1, 2);
    }
}
