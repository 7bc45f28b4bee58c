/*
 * Checks that, with AE2 loaded, the universal press item is registered with an inventory model and
 * that UniversalPressRecipes adds twin inscriber recipes that use it. twins() lists the output
 * metadata of every recipe whose top inputs include the press, in registry order. On AE2's own
 * registry the twins are already present after launch, and a second install adds none. A fresh
 * registry built with add() shows that two recipes sharing an input keep their own presses while a
 * third is still twinned.
 */
package com.bean.beanutils.compat.ae2press;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.AEApi;
import appeng.api.features.IInscriberRegistry;
import appeng.api.features.InscriberProcessType;
import appeng.items.materials.MaterialType;

import com.bean.beanutils.GameLaunch;

import java.util.List;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** With AE2 the universal press is registered with its model and twins AE2's plate recipes once at init. */
class UniversalPressLaunchTest {
    @BeforeAll
    static void up() {
        GameLaunch.start("--mods", "appliedenergistics2");
    }

    @Test
    void universalPressTwinsPlateRecipes() {
        GameLaunch.run(Press.class);
    }

    public static class Press {
        public static void main(String[] args) {
            assertSame(UniversalPressItems.PRESS, ForgeRegistries.ITEMS.getValue(new ResourceLocation("beanutils:universal_press")));
            // The custom model stored under the key "beanutils:universal_press#0" must point to
            // the press's inventory model.
            assertEquals(new ModelResourceLocation("beanutils:universal_press", "inventory").toString(),
                    String.valueOf(ModelLoader.customModels().get("beanutils:universal_press#0")));
            ItemStack press = new ItemStack(UniversalPressItems.PRESS);
            IInscriberRegistry inscriber = AEApi.instance().registries().inscriber();
            // Printed silicon and calculation circuits get a twin; the press copy and the processor do not.
            assertEquals(List.of(20, 16), twins(inscriber, press));
            // Installing again returns 0, so repeated installs do not add more twins.
            assertEquals(0, UniversalPressRecipes.install(inscriber, press));

            // Two recipes a twin could not tell apart keep their own presses; others are still twinned.
            IInscriberRegistry fresh = new IInscriberRegistry();
            add(fresh, MaterialType.SILICON, MaterialType.SILICON_PRESS, MaterialType.SILICON_PRINT);
            // Both recipes take SILICON and differ only in their press, so a twin with the
            // universal press could not tell them apart.
            add(fresh, MaterialType.SILICON, MaterialType.LOGIC_PROCESSOR_PRESS, MaterialType.LOGIC_PROCESSOR_PRINT);
            add(fresh, MaterialType.PURIFIED_CERTUS_QUARTZ_CRYSTAL, MaterialType.CALCULATION_PROCESSOR_PRESS, MaterialType.CALCULATION_PROCESSOR_PRINT);
            // Only the quartz recipe gets a twin, so install reports 1 and the only twin output is
            // 16.
            assertEquals(1, UniversalPressRecipes.install(fresh, press));
            assertEquals(List.of(16), twins(fresh, press));
        }

        private static List<Integer> twins(IInscriberRegistry inscriber, ItemStack press) {
            // Compares stacks with ItemStack.func_179545_c against the press stack.
            return inscriber.getRecipes().stream().filter(r -> r.getTopInputs().stream().anyMatch(t -> ItemStack.func_179545_c(t, press)))
                    .map(r -> r.getOutput().func_77960_j()).toList();
        }

        private static void add(IInscriberRegistry inscriber, MaterialType input, MaterialType plate, MaterialType output) {
            // Each recipe gets one input, its plate as the optional top input, one output, and the
            // INSCRIBE process type.
            inscriber.addRecipe(inscriber.builder().withInputs(List.of(input.stack(1))).withTopOptional(List.of(plate.stack(1)))
                    .withOutput(output.stack(1)).withProcessType(InscriberProcessType.INSCRIBE).build());
        }
    }
}
