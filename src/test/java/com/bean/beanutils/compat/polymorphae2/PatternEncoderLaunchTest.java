package com.bean.beanutils.compat.polymorphae2;

import static org.junit.jupiter.api.Assertions.*;

import appeng.container.implementations.ContainerPatternEncoder;
import appeng.core.AppEng;
import appeng.helpers.PatternHelper;
import appeng.items.materials.MaterialType;
import appeng.items.misc.ItemEncodedPattern;
import appeng.tile.inventory.AppEngInternalInventory;

import com.bean.beanutils.GameLaunch;
import com.shiver.polymorphlegacy.api.CraftingContext;
import com.shiver.polymorphlegacy.crafting.CraftingService;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** M8: the chosen recipe drives AE2's pattern encoder, is stored in the pattern and is what the pattern crafts. */
class PatternEncoderLaunchTest {
    @BeforeAll
    static void up() {
        GameLaunch.start("--mods", "appliedenergistics2,polymorph");
    }

    @Test
    void chosenRecipeEncodesAndCrafts() {
        GameLaunch.run(Encode.class);
    }

    public static class Encode {
        public static void main(String[] args) {
            ChoiceRecipes.register();
            World world = ChoiceRecipes.world();
            EntityPlayer player = ChoiceRecipes.player(world);
            AppEngInternalInventory network = new AppEngInternalInventory(null, 1);
            network.setStackInSlot(0, MaterialType.SILICON.stack(4));
            ContainerPatternEncoder encoder = new ContainerPatternEncoder(player.field_71071_by, network);
            player.field_71070_bA = encoder;
            AppEngInternalInventory grid = (AppEngInternalInventory) encoder.getInventoryByName("crafting");
            grid.setStackInSlot(0, ChoiceRecipes.silicon());
            grid.setStackInSlot(4, ChoiceRecipes.silicon());
            CraftingContext context = CraftingContext.of(encoder);
            assertTrue(ItemStack.func_179545_c(MaterialType.SILICON_PRINT.stack(1), context.getOutputSlot().func_75211_c()));

            CraftingService.select(player, ChoiceRecipes.PRESSED);
            assertTrue(ItemStack.func_179545_c(MaterialType.LOGIC_PROCESSOR.stack(1), context.getOutputSlot().func_75211_c()));

            AppEngInternalInventory patterns = (AppEngInternalInventory) encoder.getInventoryByName("pattern");
            patterns.setStackInSlot(0, MaterialType.BLANK_PATTERN.stack(1));
            encoder.encode();
            ItemStack encoded = patterns.getStackInSlot(1);
            assertEquals("test:pressed", encoded.func_77978_p().func_74779_i(PatternRecipes.RECIPE_TAG));

            // AE2 reads the pattern: it crafts the stored choice, and refuses one that no longer matches.
            ItemEncodedPattern item = (ItemEncodedPattern) AppEng.ENCODED_PATTERN;
            PatternHelper details = item.getPatternForItem(encoded, world);
            assertTrue(ItemStack.func_179545_c(MaterialType.LOGIC_PROCESSOR.stack(1), details.getOutput(context.getMatrix(), world)));
            ItemStack stale = encoded.func_77946_l();
            stale.func_77978_p().func_74778_a(PatternRecipes.RECIPE_TAG, ChoiceRecipes.TRIPLE.toString());
            assertNull(item.getPatternForItem(stale, world));

            // A one-off craft from network items makes the chosen output and leaves its press.
            encoder.craftOrGetItem(new ItemStack[] {ChoiceRecipes.silicon(), ItemStack.field_190927_a, ItemStack.field_190927_a,
                    ItemStack.field_190927_a, ChoiceRecipes.silicon(), ItemStack.field_190927_a, ItemStack.field_190927_a,
                    ItemStack.field_190927_a, ItemStack.field_190927_a});
            assertEquals(1, ChoiceRecipes.held(player, MaterialType.LOGIC_PROCESSOR.stack(1)));
            assertEquals(1, ChoiceRecipes.held(player, MaterialType.SILICON_PRESS.stack(1)));
            assertEquals(0, ChoiceRecipes.held(player, MaterialType.SILICON_PRINT.stack(1)));
            assertEquals(2, network.getStackInSlot(0).func_190916_E());
        }
    }
}
