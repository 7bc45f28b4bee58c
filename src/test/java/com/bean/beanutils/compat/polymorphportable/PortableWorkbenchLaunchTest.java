/*
 * Starts the game with AE2 and Polymorph and, in Bench, opens a portable workbench as the player's
 * container with two silicon in its grid; its result must show PLAIN, then PRESSED once the player
 * selects it. It also checks that CraftingContext.of returns a PatternContext for a pattern
 * encoder and null for a vanilla workbench.
 */
package com.bean.beanutils.compat.polymorphportable;

import static org.junit.jupiter.api.Assertions.*;

import appeng.container.implementations.ContainerPatternEncoder;
import appeng.items.materials.MaterialType;

import com.bean.beanutils.GameLaunch;
import com.bean.beanutils.compat.polymorphae2.ChoiceRecipes;
import com.bean.beanutils.compat.polymorphae2.PatternContext;
import com.shiver.polymorphlegacy.api.CraftingContext;
import com.shiver.polymorphlegacy.crafting.CraftingService;

import electroblob.wizardry.inventory.ContainerPortableWorkbench;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ContainerWorkbench;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A portable workbench gets its crafting context, so the chosen recipe gives its output; other containers keep theirs. */
class PortableWorkbenchLaunchTest {
    @BeforeAll
    static void up() {
        GameLaunch.start("--mods", "appliedenergistics2,polymorph");
    }

    @Test
    void chosenRecipeInPortableWorkbench() {
        GameLaunch.run(Bench.class);
    }

    public static class Bench {
        public static void main(String[] args) {
            EntityPlayer player = ChoiceRecipes.player();
            World world = player.field_70170_p;
            ContainerPortableWorkbench bench = new ContainerPortableWorkbench(player.field_71071_by, world, new BlockPos(0, 64, 0));
            // Set as the open container so that select can find the bench.
            player.field_71070_bA = bench;
            // Slots 0 and 1 of field_75162_e; the result is then read from slot 0 of
            // field_75160_f.
            bench.field_75162_e.func_70299_a(0, ChoiceRecipes.silicon());
            bench.field_75162_e.func_70299_a(1, ChoiceRecipes.silicon());
            assertTrue(ChoiceRecipes.same(MaterialType.SILICON_PRINT, bench.field_75160_f.func_70301_a(0)));
            CraftingService.select(player, ChoiceRecipes.PRESSED);
            assertTrue(ChoiceRecipes.same(MaterialType.LOGIC_PROCESSOR, bench.field_75160_f.func_70301_a(0)));

            // Only the type of the context is checked, so the encoder gets a null network
            // inventory.
            assertInstanceOf(PatternContext.class, CraftingContext.of(new ContainerPatternEncoder(player.field_71071_by, null)));
            // A vanilla workbench gets no context from this lookup.
            assertNull(CraftingContext.of(new ContainerWorkbench(player.field_71071_by, world, new BlockPos(0, 64, 0))));
        }
    }
}
