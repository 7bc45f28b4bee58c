// Stand-in for Lost Infinity's @Mod class xol.lostinfinity.Main (its chemistry table, machines and a few of their items).
package xol.lostinfinity;

import net.minecraft.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod(modid = "lostinfinity")
public class Main {
    public Main() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void registerItems(RegistryEvent.Register<Item> event) {
        for (String name : ("chemistry_table compression_table grinder colixium phoroxium laraxium radiochronic_isotope "
                + "negametric_isotope voidsplit_bone crushed_bones").split(" "))
            event.getRegistry().register(new Item().setRegistryName("lostinfinity", name));
    }
}
