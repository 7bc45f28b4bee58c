/*
 * Starts the game with AE2 and Polymorph and runs Encode in it. Encode puts two silicon in a
 * pattern encoder's grid, checks that the shown output moves from PLAIN to PRESSED once the player
 * selects it, and encodes a pattern that must store "test:pressed". It then checks that the stored
 * recipe gives the pattern's output, that a stored id which no longer matches the grid is refused,
 * and that crafting takes silicon from the network and leaves the press with the player.
 */
package com.bean.beanutils.compat.polymorphae2;

import static com.bean.beanutils.compat.polymorphae2.ChoiceRecipes.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.container.implementations.ContainerPatternEncoder;
import appeng.core.AppEng;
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

/** The chosen recipe drives AE2's pattern encoder, is stored in the pattern and is what the pattern crafts. */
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
            EntityPlayer player = player();
            // A one-slot network holding four silicon; the craft below must take two, leaving 2.
            AppEngInternalInventory network = new AppEngInternalInventory(null, 1);
            network.setStackInSlot(0, MaterialType.SILICON.stack(4));
            ContainerPatternEncoder encoder = new ContainerPatternEncoder(player.field_71071_by, network);
            // The encoder is made the open container before CraftingContext.of and select, which
            // both work through the player's current container.
            player.field_71070_bA = encoder;
            AppEngInternalInventory grid = (AppEngInternalInventory) encoder.getInventoryByName("crafting");
            // Slots 0 and 4 of the crafting grid, the two silicon that PLAIN and PRESSED require.
            grid.setStackInSlot(0, silicon());
            grid.setStackInSlot(4, silicon());
            CraftingContext context = CraftingContext.of(encoder);
            // PLAIN shows first because it was registered before PRESSED.
            assertTrue(same(MaterialType.SILICON_PRINT, context.getOutputSlot().func_75211_c()));
            CraftingService.select(player, PRESSED);
            assertTrue(same(MaterialType.LOGIC_PROCESSOR, context.getOutputSlot().func_75211_c()));

            AppEngInternalInventory patterns = (AppEngInternalInventory) encoder.getInventoryByName("pattern");
            patterns.setStackInSlot(0, MaterialType.BLANK_PATTERN.stack(1));
            // A blank pattern goes in slot 0 and the encoded pattern is read from slot 1.
            encoder.encode();
            ItemStack encoded = patterns.getStackInSlot(1);
            assertEquals("test:pressed", encoded.func_77978_p().func_74779_i(PatternRecipes.RECIPE_TAG));
            ItemEncodedPattern item = (ItemEncodedPattern) AppEng.ENCODED_PATTERN;
            World world = player.field_70170_p;
            assertTrue(same(MaterialType.LOGIC_PROCESSOR, item.getPatternForItem(encoded, world).getOutput(context.getMatrix(), world)));
            // TRIPLE needs three silicon and the grid holds two, so the stored choice no longer
            // matches.
            encoded.func_77978_p().func_74778_a(PatternRecipes.RECIPE_TAG, TRIPLE.toString());
            assertNull(item.getPatternForItem(encoded, world), "a stored choice that no longer matches is refused");

            ItemStack s = silicon(), e = ItemStack.field_190927_a;
            encoder.craftOrGetItem(new ItemStack[] {s, e, e, e, s, e, e, e, e});
            // The craft gives the player one logic processor and the one press left by PRESSED.
            assertEquals(1, held(player, MaterialType.LOGIC_PROCESSOR));
            assertEquals(1, held(player, MaterialType.SILICON_PRESS));
            assertEquals(2, network.getStackInSlot(0).func_190916_E());
        }
    }
}
