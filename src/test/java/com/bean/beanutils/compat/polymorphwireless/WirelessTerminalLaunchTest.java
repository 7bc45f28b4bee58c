package com.bean.beanutils.compat.polymorphwireless;

import static org.junit.jupiter.api.Assertions.*;

import appeng.helpers.IContainerCraftingPacket;
import appeng.items.materials.MaterialType;
import appeng.tile.inventory.AppEngInternalInventory;

import com.bean.beanutils.GameLaunch;
import com.bean.beanutils.compat.polymorphae2.ChoiceRecipes;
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

/** M9: the chosen recipe drives both wireless terminals' output, crafts and (pattern terminal) encoding. */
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
            ChoiceRecipes.register();
            EntityPlayer player = ChoiceRecipes.player(ChoiceRecipes.world());
            ItemStack logic = MaterialType.LOGIC_PROCESSOR.stack(1);

            ContainerWCT crafting = new ContainerWCT(player.field_71071_by, MaterialType.BLANK_PATTERN.stack(1));
            player.field_71070_bA = crafting;
            SlotCraftingOutput output = (SlotCraftingOutput) fill(player).getOutputSlot();
            assertTrue(ItemStack.func_179545_c(MaterialType.SILICON_PRINT.stack(1), output.func_75211_c()));
            CraftingService.select(player, ChoiceRecipes.PRESSED);
            assertTrue(ItemStack.func_179545_c(logic, output.func_75211_c()));
            output.doClick(player);
            assertEquals(1, ChoiceRecipes.held(player, logic));
            assertTrue(ItemStack.func_179545_c(MaterialType.SILICON_PRESS.stack(1), crafting.getInventoryByName("crafting").getStackInSlot(0)));

            AppEngInternalInventory network = new AppEngInternalInventory(null, 1);
            network.setStackInSlot(0, MaterialType.SILICON.stack(2));
            ContainerWPT pattern = new ContainerWPT(player.field_71071_by, network);
            player.field_71070_bA = pattern;
            CraftingContext context = fill(player);
            CraftingService.select(player, ChoiceRecipes.PRESSED);
            assertTrue(ItemStack.func_179545_c(logic, context.getOutputSlot().func_75211_c()));
            AppEngInternalInventory patterns = (AppEngInternalInventory) pattern.getInventoryByName("pattern");
            patterns.setStackInSlot(0, MaterialType.BLANK_PATTERN.stack(1));
            pattern.encode();
            assertEquals("test:pressed", patterns.getStackInSlot(1).func_77978_p().func_74779_i(PatternRecipes.RECIPE_TAG));
            ItemStack s = ChoiceRecipes.silicon(), e = ItemStack.field_190927_a;
            pattern.craftOrGetItem(new ItemStack[] {s, s, e, e, e, e, e, e, e});
            assertEquals(2, ChoiceRecipes.held(player, logic));
            assertEquals(1, ChoiceRecipes.held(player, MaterialType.SILICON_PRESS.stack(1)));
        }

        /** Two silicon into the open terminal's grid; its crafting context. */
        private static CraftingContext fill(EntityPlayer player) {
            AppEngInternalInventory grid = (AppEngInternalInventory) ((IContainerCraftingPacket) player.field_71070_bA).getInventoryByName("crafting");
            grid.setStackInSlot(0, ChoiceRecipes.silicon());
            grid.setStackInSlot(1, ChoiceRecipes.silicon());
            return CraftingContext.of(player.field_71070_bA);
        }
    }
}
