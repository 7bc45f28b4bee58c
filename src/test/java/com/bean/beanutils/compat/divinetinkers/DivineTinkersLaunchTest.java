/*
 * Checks the Tinkers' Construct materials built for DivineRPG, during play and at start-up. The
 * shared launch uses a temporary game directory whose config sets arlemite's durability to 999. It
 * also loads a mod, TakenFluid, that registers beanutils_drpg_ice first, so that material must
 * come out as UNKNOWN. Play checks fluids, melting amounts, casting recipes and the effects of
 * three tool traits in combat and on wear. A separate test loads DivineMaterialSpec in its own
 * class loader over a broken catalog and expects defaults() to fail with the bad entry's id.
 */
package com.bean.beanutils.compat.divinetinkers;

import static org.junit.jupiter.api.Assertions.*;

import java.net.*;
import java.nio.file.*;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.bean.beanutils.GameLaunch;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.*;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.fluids.*;
import net.minecraftforge.fml.common.Mod;
import slimeknights.tconstruct.library.TinkerRegistry;
import slimeknights.tconstruct.library.materials.*;
import slimeknights.tconstruct.library.tools.ToolCore;
import slimeknights.tconstruct.library.utils.ToolHelper;

/** The config sets arlemite's durability; another mod already holds molten ice's fluid name. */
class DivineTinkersLaunchTest {
    @BeforeAll
    static void up(@TempDir Path dir) throws Exception {
        // The nested sections put the durability override under divinerpgTinkers, then materials,
        // then arlemite.
        Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("beanutils.cfg"),
                "divinerpgTinkers {\nmaterials {\narlemite {\nI:durability=999\n}\n}\n}\n");
        GameLaunch.start("--mods", "tconstruct,divinerpg,takenfluid", "--gameDir", dir.toString());
    }

    /**
     * Its modid matches takenfluid in the launch's mod list, and the fluid it registers takes the
     * name the ice material would use.
     */
    @Mod(modid = "takenfluid")
    public static class TakenFluid {
        public TakenFluid() {
            FluidRegistry.registerFluid(new Fluid("beanutils_drpg_ice", null, null, 0));
        }
    }

    @Test
    void materialsCastAndTraitsActInPlay() {
        GameLaunch.run(Play.class);
    }

    public static class Play {
        public static void main(String[] args) {
            Material arlemite = TinkerRegistry.getMaterial("beanutils_drpg_arlemite");
            assertSame(FluidRegistry.getFluid("beanutils_drpg_arlemite"), arlemite.getFluid());
            // The first stats entry is read as head stats and must carry the configured 999.
            assertEquals(999, ((HeadMaterialStats) arlemite.stats.get(0)).durability);
            assertSame(Material.UNKNOWN, TinkerRegistry.getMaterial("beanutils_drpg_ice"));
            assertEquals(144, TinkerRegistry.getMelting(stack("divinerpg:arlemite_ingot")).getResult().amount);
            // Table casts are listed before basin casts, and only fluids whose names contain arl,
            // blo or jun are kept; each entry is the item, the fluid amount and the cast metadata,
            // where -1 marks an empty cast, as for arlemite_block.
            assertEquals(List.of("divinerpg:arlemite_ingot 144 0", "divinerpg:bloodgem 144 2", "divinerpg:jungle_stone 144 2", "divinerpg:jungle_shards 16 1",
                    "divinerpg:arlemite_block 1296 -1"), Stream.concat(TinkerRegistry.tableCasting.stream(),
                    TinkerRegistry.basinCasting.stream()).filter(r -> r.fluid().getFluid().getName().matches(".*(arl|blo|jun).*"))
                    .map(r -> r.item().func_77973_b().getRegistryName() + " " + r.fluid().amount + " "
                            + (r.cast().func_190926_b() ? -1 : r.cast().func_77960_j())).toList());
            FluidStack ore = TinkerRegistry.getMelting(stack("divinerpg:realmite_ore")).getResult();
            // The ore must melt into realmite fluid at the same 144 as an ingot.
            assertEquals("beanutils_drpg_realmite 144", ore.getFluid().getName() + " " + ore.amount);

            World world = new WorldServer(new WorldInfo(0), new WorldProvider(DimensionType.OVERWORLD), null);
            EntityPlayer player = new EntityPlayer(world, "Steve") {
                public boolean func_175149_v() {
                    return false;
                }
            };
            EntityLivingBase target = new EntityLivingBase(world) {
                { field_70658_aO = 20; }
            };
            ToolCore sword = (ToolCore) stack("tconstruct:broadsword").func_77973_b();
            ToolHelper.attackEntity(tool(sword, "arlemite"), sword, player, target);
            // SUNDER is expected to take 5.5 plus 2.0 from the target's 20, leaving 12.5.
            assertEquals(20 - 5.5F - 2.0F, target.func_110143_aJ(), 1e-4, "SUNDER");
            // The player is set to 10 health, so the BLOODPACT heal can be measured.
            player.func_70606_j(10.0F);
            ItemStack bloodgem = tool(sword, "bloodgem");
            ToolHelper.attackEntity(bloodgem, sword, player, target);
            ToolHelper.attackEntity(bloodgem, sword, player, target);
            // The two hits land together, and the expected heal of 5.5 × 0.05 = 0.275 is counted
            // once, giving 10.275.
            assertEquals(10.0F + 5.5F * 0.05F, player.func_110143_aJ(), 1e-4, "BLOODPACT, once in 20 ticks");
            ItemStack rupee = tool(sword, "rupee");
            // Applies 200 separate wear steps of 1 each.
            for (int i = 0; i < 200; i++) ToolHelper.damageTool(rupee, 1, player);
            // A damage value strictly between 120 and 200 shows that ENDURANCE blocked part of the
            // 200 steps, but not all of them.
            assertTrue(rupee.func_77960_j() > 120 && rupee.func_77960_j() < 200, "ENDURANCE");
        }

        static ItemStack stack(String id) {
            return new ItemStack(Item.field_150901_e.func_82594_a(new ResourceLocation(id)));
        }

        static ItemStack tool(ToolCore sword, String id) {
            // Builds a broadsword from the single material whose name is the given id with the
            // beanutils_drpg_ prefix.
            return sword.buildItem(List.of(TinkerRegistry.getMaterial("beanutils_drpg_" + id)));
        }
    }

    @Test
    void brokenCatalogEntryStopsStartUpWithItsId(@TempDir Path dir) throws Exception {
        // The catalog entry has an id and one input with only an amount, and is expected to be
        // rejected.
        Files.writeString(Files.createDirectories(dir.resolve("assets/beanutils")).resolve("divinerpg_materials.json"),
                "[{\"id\":\"cold_iron\",\"inputs\":[{\"amount\":144}]}]");
        // The temp directory comes first among the loader's URLs, so its catalog is found before
        // any other copy, and the platform loader as parent makes DivineMaterialSpec load fresh
        // here instead of reusing the launched game's copy.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toUri().toURL(), location(DivineMaterialSpec.class),
                location(com.google.gson.Gson.class)}, ClassLoader.getPlatformClassLoader())) {
            var defaults = loader.loadClass(DivineMaterialSpec.class.getName()).getMethod("defaults");
            // A reflective call wraps the failure, so the message is read from the cause and must
            // name the bad id.
            assertEquals("Invalid DivineRPG material cold_iron", assertThrows(Exception.class,
                    () -> defaults.invoke(null)).getCause().getMessage());
        }
    }

    static URL location(Class<?> type) {
        // Returns the jar or directory the class was loaded from, for use as a class loader URL.
        return type.getProtectionDomain().getCodeSource().getLocation();
    }
}
