/*
 * Checks that a sky chest placed by meteorite generation is swapped for a Lootr inventory block
 * holding its loot. The scenario first spawns a meteor with AE2 and Lootr loaded and reads the
 * loot at the chest position. It then sets up four chests that must stay untouched: one placed
 * with an item already in it, one marked NATURAL but empty, one spawned while dimension 0 is
 * blacklisted, and one spawned after a config turns the feature off. Those four sit 16 blocks
 * apart along x, so a single loop checks them all at the end.
 */
package com.bean.beanutils.compat.ae2lootr;

import static org.junit.jupiter.api.Assertions.*;

import appeng.block.storage.BlockSkyChest;
import appeng.core.AppEng;
import appeng.items.materials.MaterialType;
import appeng.tile.storage.TileSkyChest;
import appeng.worldgen.MeteoritePlacer;
import appeng.worldgen.meteorite.StandardWorld;

import com.bean.beanutils.GameLaunch;
import com.bean.beanutils.compat.polymorphae2.ChoiceRecipes;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.config.Configuration;

import noobanidus.mods.lootr.block.tile.LootrInventoryTileEntity;
import noobanidus.mods.lootr.config.ConfigManager;
import noobanidus.mods.lootr.init.ModBlocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A generated meteor's sky chest becomes Lootr's inventory with a copy of its loot; other chests are left alone. */
class MeteoriteLootrLaunchTest {
    @BeforeAll
    static void up() {
        // Launches with only these two mods, so both the meteor placer and the Lootr tile are
        // available.
        GameLaunch.start("--mods", "appliedenergistics2,lootr");
    }

    @Test
    void meteorChestBecomesLootr() {
        GameLaunch.run(Meteor.class);
    }

    public static class Meteor {
        public static void main(String[] args) throws Exception {
            // Reuses the world of the player from ChoiceRecipes instead of building a separate
            // one.
            World world = ChoiceRecipes.player().field_70170_p;
            new MeteoritePlacer().spawnMeteorite(new StandardWorld(world), 0, 40, 0);
            LootrInventoryTileEntity lootr = (LootrInventoryTileEntity) world.func_175625_s(new BlockPos(0, 40, 0));
            // Slot 0 of the copied loot must hold the calculation press and slot 2 the silicon
            // press.
            assertTrue(ChoiceRecipes.same(MaterialType.CALCULATION_PROCESSOR_PRESS, lootr.getCustomInventory().get(0)));
            assertTrue(ChoiceRecipes.same(MaterialType.SILICON_PRESS, lootr.getCustomInventory().get(2)));
            assertSame(ModBlocks.INVENTORY, world.func_180495_p(new BlockPos(0, 40, 0)).func_177230_c());

            // Left alone: a player-placed chest, an empty generated one, a blocked dimension, the switch off.
            world.func_175656_a(new BlockPos(16, 40, 0), AppEng.SKY_STONE_CHEST.func_176223_P());
            ((TileSkyChest) world.func_175625_s(new BlockPos(16, 40, 0))).getInternalInventory().insertItem(0, ChoiceRecipes.silicon(), false);
            MeteoriteLootrCompat.convertGeneratedChest(new StandardWorld(world), 16, 40, 0);
            // NATURAL is set here, but the chest has no contents.
            world.func_175656_a(new BlockPos(32, 40, 0), AppEng.SKY_STONE_CHEST.func_176223_P().func_177226_a(BlockSkyChest.NATURAL, true));
            MeteoriteLootrCompat.convertGeneratedChest(new StandardWorld(world), 32, 40, 0);
            ConfigManager.DIMENSION_BLACKLIST.add(0);
            new MeteoritePlacer().spawnMeteorite(new StandardWorld(world), 48, 40, 0);
            // The blacklist is cleared straight after the blocked spawn, so it cannot affect the
            // config-off spawn that follows.
            ConfigManager.DIMENSION_BLACKLIST.clear();
            File cfg = Files.createTempFile("beanutils", ".cfg").toFile();
            // This config disables the feature under the section "ae2 meteorite lootr", so the
            // spawn at x = 64 runs with conversion off.
            Files.writeString(cfg.toPath(), "\"ae2 meteorite lootr\" {\n B:enabled=false\n}\n");
            MeteoriteLootrCompat.configure(new Configuration(cfg));
            new MeteoritePlacer().spawnMeteorite(new StandardWorld(world), 64, 40, 0);
            // The loop visits x = 16, 32, 48 and 64, which are the four chests that must stay sky
            // stone chests.
            for (int x = 16; x <= 64; x += 16) assertSame(AppEng.SKY_STONE_CHEST, world.func_180495_p(new BlockPos(x, 40, 0)).func_177230_c());
            // An empty entity list shows that none of the skipped chests dropped their contents
            // into the world.
            assertTrue(world.field_72996_f.isEmpty(), "nothing dropped");
        }
    }
}
