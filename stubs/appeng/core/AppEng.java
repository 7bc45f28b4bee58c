// Stand-in for AE2 rv6's appeng.core.AppEng (the mod: its items, blocks and inscriber recipes, at small scale).
package appeng.core;

import appeng.api.AEApi;
import appeng.api.features.IInscriberRegistry;
import appeng.api.features.InscriberProcessType;
import appeng.block.storage.BlockSkyChest;
import appeng.items.materials.MaterialType;
import appeng.items.misc.ItemEncodedPattern;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod(modid = "appliedenergistics2", name = "Applied Energistics 2")
@Mod.EventBusSubscriber(modid = "appliedenergistics2")
public final class AppEng {
    public static final Item MATERIAL = new Item().setRegistryName("appliedenergistics2", "material").func_77655_b("appliedenergistics2.material");
    public static final Item ENCODED_PATTERN = new ItemEncodedPattern().setRegistryName("appliedenergistics2", "encoded_pattern").func_77625_d(1);
    public static final Block SKY_STONE_CHEST = new BlockSkyChest().setRegistryName("appliedenergistics2", "sky_stone_chest");

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        event.getRegistry().register(SKY_STONE_CHEST);
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        event.getRegistry().register(MATERIAL);
        event.getRegistry().register(ENCODED_PATTERN);
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        add(InscriberProcessType.INSCRIBE, MaterialType.SILICON, MaterialType.SILICON_PRESS, null, MaterialType.SILICON_PRINT);
        add(InscriberProcessType.INSCRIBE, MaterialType.PURIFIED_CERTUS_QUARTZ_CRYSTAL, MaterialType.CALCULATION_PROCESSOR_PRESS, null, MaterialType.CALCULATION_PROCESSOR_PRINT);
        add(InscriberProcessType.INSCRIBE, MaterialType.SILICON_PRESS, MaterialType.SILICON_PRESS, null, MaterialType.SILICON_PRESS);
        add(InscriberProcessType.PRESS, MaterialType.SILICON, MaterialType.LOGIC_PROCESSOR_PRINT, MaterialType.SILICON_PRINT, MaterialType.LOGIC_PROCESSOR);
    }

    private static void add(InscriberProcessType type, MaterialType input, MaterialType top, MaterialType bottom, MaterialType output) {
        IInscriberRegistry inscriber = AEApi.instance().registries().inscriber();
        inscriber.addRecipe(inscriber.builder().withInputs(List.of(input.stack(1))).withTopOptional(List.of(top.stack(1)))
                .withBottomOptional(bottom == null ? List.of() : List.of(bottom.stack(1))).withOutput(output.stack(1))
                .withProcessType(type).build());
    }
}
