/*
 * Starts the game with AE2, Polymorph and both wireless terminal mods, and runs Terminals in it.
 * Terminals opens a crafting terminal and then a pattern terminal as the player's container, and
 * each time uses choosePressed to fill its grid and select PRESSED. It checks the shown output, a
 * click craft and the press it leaves behind, then pattern encoding and a craft from a network
 * holding two silicon.
 */
package com.bean.beanutils.compat.polymorphwireless;

import static com.bean.beanutils.compat.polymorphae2.ChoiceRecipes.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.helpers.IContainerCraftingPacket;
import appeng.items.materials.MaterialType;
import appeng.tile.inventory.AppEngInternalInventory;

import com.bean.beanutils.GameLaunch;
import com.bean.beanutils.compat.polymorphae2.PatternRecipes;
import com.shiver.polymorphlegacy.api.CraftingContext;
import com.shiver.polymorphlegacy.crafting.CraftingService;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import p455w0rd.wct.container.ContainerWCT;
import p455w0rd.wct.container.slot.SlotCraftingOutput;
import p455w0rd.wpt.container.ContainerWPT;

/** The chosen recipe drives both wireless terminals' output and crafts, and the pattern terminal's encoding. */
class WirelessTerminalLaunchTest {
    @BeforeAll
    static void up() {
        GameLaunch.start("--mods", "appliedenergistics2,polymorph,wct,wpt");
    }

    @Test
    void chosenRecipeInWirelessTerminals() {
        GameLaunch.run(Terminals.class);
    }

    public static class Terminals {
        public static void main(String[] args) {
            EntityPlayer player = player();
            // The terminal is opened as the player's container before choosePressed, which reads
            // the grid from whatever container is open.
            player.field_71070_bA = new ContainerWCT(player.field_71071_by, MaterialType.BLANK_PATTERN.stack(1));
            // The output slot is cast to SlotCraftingOutput so that doClick can be called on it.
            SlotCraftingOutput output = (SlotCraftingOutput) choosePressed(player).getOutputSlot();
            assertTrue(same(MaterialType.LOGIC_PROCESSOR, output.func_75211_c()));
            // One click crafts once: one logic processor goes to the player, and the press stays
            // in the first non-empty grid slot, slot 0.
            output.doClick(player);
            assertEquals(1, held(player, MaterialType.LOGIC_PROCESSOR));
            assertTrue(same(MaterialType.SILICON_PRESS, ((IContainerCraftingPacket) player.field_71070_bA).getInventoryByName("crafting").getStackInSlot(0)));

            AppEngInternalInventory network = new AppEngInternalInventory(null, 1);
            // Two silicon on the network, the amount one PRESSED craft uses.
            network.setStackInSlot(0, MaterialType.SILICON.stack(2));
            ContainerWPT terminal = new ContainerWPT(player.field_71071_by, network);
            player.field_71070_bA = terminal;
            assertTrue(same(MaterialType.LOGIC_PROCESSOR, choosePressed(player).getOutputSlot().func_75211_c()));
            AppEngInternalInventory patterns = (AppEngInternalInventory) terminal.getInventoryByName("pattern");
            patterns.setStackInSlot(0, MaterialType.BLANK_PATTERN.stack(1));
            terminal.encode();
            // Encoded from a blank pattern in slot 0, the pattern in slot 1 must store the chosen
            // recipe's id.
            assertEquals("test:pressed", patterns.getStackInSlot(1).func_77978_p().func_74779_i(PatternRecipes.RECIPE_TAG));
            ItemStack s = silicon(), e = ItemStack.field_190927_a;
            terminal.craftOrGetItem(new ItemStack[] {s, s, e, e, e, e, e, e, e});
            // Two processors in total, since the one from the crafting terminal is still in the
            // inventory.
            assertEquals(2, held(player, MaterialType.LOGIC_PROCESSOR));
            assertEquals(1, held(player, MaterialType.SILICON_PRESS));
        }

        /** Two silicon into the open terminal's grid, where the first match shows; then the player picks PRESSED. */
        private static CraftingContext choosePressed(EntityPlayer player) {
            // Works for both terminals, since the grid is looked up through
            // IContainerCraftingPacket on the currently open container.
            AppEngInternalInventory grid = (AppEngInternalInventory) ((IContainerCraftingPacket) player.field_71070_bA).getInventoryByName("crafting");
            grid.setStackInSlot(0, silicon());
            grid.setStackInSlot(1, silicon());
            CraftingContext context = CraftingContext.of(player.field_71070_bA);
            // PLAIN shows before the selection because it was registered first.
            assertTrue(same(MaterialType.SILICON_PRINT, context.getOutputSlot().func_75211_c()));
            CraftingService.select(player, PRESSED);
            return context;
        }
    }
}
