/*
 * Starts one client with HBM and FTB Utilities loaded, then each test hands a nested scenario
 * class to GameLaunch.run, whose main asserts one patched HBM behaviour. The scenarios cover a 12
 * gauge bullet hit, four blast kinds against claimed chunks with the claim option on and then off,
 * a machine GUI opened below y 0, a keybind option after a config reload, and an entity ray trace
 * below y 0. world() and extendedWorld() build a fresh server world on each call, so no scenario
 * sees another's blocks or entities; only Claims keeps static state (the claims instance and the
 * freed counter).
 */
package com.bean.beanutils.compat.hbm;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bean.beanutils.GameLaunch;
import com.bean.beanutils.compat.hbmclaims.HbmClaimProtection;
import com.feed_the_beast.ftblib.lib.math.ChunkDimPos;
import com.feed_the_beast.ftbutilities.data.ClaimedChunk;
import com.feed_the_beast.ftbutilities.data.ClaimedChunks;
import com.hbm.blocks.bomb.Balefire;
import com.hbm.blocks.machine.MachineBattery;
import com.hbm.config.GeneralConfig;
import com.hbm.entity.projectile.EntityBulletBaseMK4;
import com.hbm.entity.projectile.EntityDuchessGambit;
import com.hbm.explosion.ExplosionNT;
import com.hbm.explosion.ExplosionNukeRayParallelized;
import com.hbm.explosion.ExplosionNukeRayParallelized.CarveSubTask;
import com.hbm.explosion.ExplosionNukeRayParallelized.PendingCarve;
import com.hbm.explosion.vanillant.ExplosionVNT;
import com.hbm.interfaces.BitMask;
import com.hbm.inventory.container.ContainerMachineBattery;
import com.hbm.items.weapon.sedna.factory.XFactory12ga;
import com.hbm.lib.Library;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import xy177.farmersfuturedelight.core.FFDHeightHooks;

/** The HBM patches and hooks in a launched client with HBM and FTB Utilities. */
class HbmLaunchTest {
    @BeforeAll
    static void up() {
        // The launch is made once for the class, so every scenario below runs in the same game
        // with both mods present.
        GameLaunch.start("--mods", "hbm,ftbutilities");
    }

    @Test
    void railwaySpikeHitsBeforeTheGambit() {
        GameLaunch.run(RailwaySpike.class);
    }

    @Test
    void blastsSpareClaimsWithoutExplosions() {
        GameLaunch.run(Claims.class);
    }

    @Test
    void blockGuiOpensBelowZero() {
        GameLaunch.run(NegativeGui.class);
    }

    @Test
    void keybindOverlapStaysOff() {
        GameLaunch.run(KeybindOverlap.class);
    }

    @Test
    void entityRayTraceReachesExtendedHeight() {
        GameLaunch.run(EntityRayTrace.class);
    }

    /**
     * Plain overworld server world of vanilla height, used where a scenario needs no extended
     * range or as the contrast case.
     */
    static WorldServer world() {
        return new WorldServer(new WorldInfo(0), new WorldProvider(DimensionType.OVERWORLD), null);
    }

    /** A server world FFD extends down to y -64, its build height patched as FFD's world patch makes it. */
    static WorldServer extendedWorld() {
        // func_189509_E answers true below FFDHeightHooks.minY(this) or at y 256 and above, so
        // once the height is set to -64 a position at y -10 passes and one at y -65 does not.
        WorldServer world = new WorldServer(new WorldInfo(0), new WorldProvider(DimensionType.OVERWORLD), null) {
            @Override
            public boolean func_189509_E(BlockPos pos) {
                return pos.func_177956_o() < FFDHeightHooks.minY(this) || pos.func_177956_o() >= 256;
            }
        };
        // minY is read on each call of the override, so the world only admits negative y after
        // this call has run.
        FFDHeightHooks.setHeight(world, -64, 320);
        return world;
    }

    public static class RailwaySpike {
        public static void main(String[] args) {
            // Checked before the hit so the damage asserted below comes from the bj bullet itself
            // and not from the tkr variant's multiplier.
            assertEquals(1F, XFactory12ga.g12_equestrian_tkr.damageMult);
            WorldServer world = world();
            EntityLivingBase target = new EntityLivingBase(world) { };
            // The bullet is given 8F and hits the target through func_70184_a with a ray trace
            // result aimed at it.
            new EntityBulletBaseMK4(world, XFactory12ga.g12_equestrian_bj, 8F).func_70184_a(new RayTraceResult(target, new Vec3d(0, 64, 0)));
            assertEquals(12F, target.func_110143_aJ(), "the standard hit deals the bullet's damage");
            // The hit must also have added an EntityDuchessGambit to the world's field_72996_f
            // list.
            assertTrue(world.field_72996_f.stream().anyMatch(e -> e instanceof EntityDuchessGambit));
        }
    }

    public static class Claims {
        static final Block STONE = new Block(Material.field_151576_e);
        /** One stone each in chunk -1 (claimed, explosions off), 0 (unclaimed) and 1 (claimed, explosions on). */
        static final BlockPos[] STONES = {new BlockPos(-1, 64, 0), new BlockPos(8, 64, 0), new BlockPos(16, 64, 0)};
        /**
         * Counts BitMask.free calls during one blasts() run; blasts() resets it to 0 before it
         * starts.
         */
        static int freed;

        public static void main(String[] args) throws Exception {
            // A fresh instance replaces any claims left from earlier, so only the two chunks added
            // here are claimed.
            ClaimedChunks.instance = new ClaimedChunks();
            ClaimedChunks.instance.addChunk(new ClaimedChunk(new ChunkDimPos(-1, 0, 0), false));
            ClaimedChunks.instance.addChunk(new ClaimedChunk(new ChunkDimPos(1, 0, 0), true));
            // Each group of three letters follows STONES order (chunk -1, 0, 1), with S for a
            // stone that survived, so "S--" means only the stone in chunk -1 was spared.
            assertEquals("S-- S-- S-- S--", blasts(), "VNT, NT, balefire, nuke");
            // The nuke submits one carve job per stone, so all three masks are freed, including
            // the one for chunk -1 whose carve is not carried out.
            assertEquals(3, freed, "the refused carve job still frees its mask");

            Path cfg = Files.createTempFile("beanutils", ".cfg");
            // Writes protectClaims=false under the "hbm explosions" category and passes it to
            // HbmClaimProtection.configure, after which every blast kind breaks all three stones.
            Files.writeString(cfg, "\"hbm explosions\" {\n B:protectClaims=false\n}\n");
            HbmClaimProtection.configure(new Configuration(cfg.toFile()));
            assertEquals("--- --- --- ---", blasts(), "with the option off claims break");
        }

        /**
         * For kinds 0 to 3 builds a new world, places the three stones, runs one blast kind near x
         * 8, y 64, and appends one letter per stone plus a space.
         */
        static String blasts() {
            StringBuilder out = new StringBuilder();
            freed = 0;
            for (int kind = 0; kind < 4; kind++) {
                WorldServer world = world();
                for (BlockPos pos : STONES) world.func_175656_a(pos, STONE.func_176223_P());
                if (kind == 0) new ExplosionVNT(world, 8, 64, 0, 9).explode();
                if (kind == 1) new ExplosionNT(world, null, 8, 64, 0, 9).explode();
                if (kind == 2) {
                    Balefire fire = new Balefire();
                    // Balefire is placed at x 0, 7 and 15 of chunk 0, and func_180650_b is called
                    // once on each with the world's field_73012_v.
                    for (int x : new int[] {0, 7, 15}) {
                        world.func_175656_a(new BlockPos(x, 64, 0), fire.func_176223_P());
                        fire.func_180650_b(world, new BlockPos(x, 64, 0), fire.func_176223_P(), world.field_73012_v);
                    }
                }
                if (kind == 3) {
                    ExplosionNukeRayParallelized nuke = new ExplosionNukeRayParallelized(world);
                    for (BlockPos pos : STONES) {
                        // Packs the chunk x into the low 32 bits, masked so a negative x doesn't
                        // fill the high bits, and chunk z into the high 32; for x -1, z 0 this is
                        // 0x00000000ffffffffL, for x 16 it is 1.
                        long chunk = (pos.func_177958_n() >> 4 & 0xffffffffL) | (long) (pos.func_177952_p() >> 4) << 32;
                        // The mask bit is the x within the chunk: -1 & 15 is 15, 8 is 8, 16 is 0.
                        nuke.submit(new PendingCarve(chunk, List.of(new CarveSubTask(4, mask(pos.func_177958_n() & 15)))));
                    }
                    // The submitted carve jobs are processed in this call.
                    nuke.update();
                }
                for (BlockPos pos : STONES) out.append(world.func_180495_p(pos).func_177230_c() == STONE ? 'S' : '-');
                out.append(' ');
            }
            // trim removes the space appended after the last group.
            return out.toString().trim();
        }

        /**
         * A BitMask whose get is true only at the given index; its free call adds to freed instead
         * of releasing anything.
         */
        static BitMask mask(int bit) {
            return new BitMask() {
                public boolean get(int index) {
                    return index == bit;
                }

                public void free() {
                    freed++;
                }
            };
        }
    }

    public static class NegativeGui {
        public static void main(String[] args) {
            // The extended world is needed so y -10 counts as a valid position for the block and
            // its tile entity.
            WorldServer world = extendedWorld();
            MachineBattery battery = new MachineBattery();
            EntityPlayerMP player = new EntityPlayerMP(world, "Steve");
            for (int y : new int[] {-10, 5}) {
                BlockPos pos = new BlockPos(3, y, 3);
                world.func_175656_a(pos, battery.func_176223_P());
                // Activates the battery block with the player, all other arguments null or zero;
                // the player's open container must then be a ContainerMachineBattery bound to the
                // tile entity at that position, at y -10 as well as y 5.
                battery.func_180639_a(world, pos, battery.func_176223_P(), player, null, null, 0, 0, 0);
                assertTrue(player.field_71070_bA instanceof ContainerMachineBattery open
                        && open.battery == world.func_175625_s(pos), "GUI opened at y " + y);
            }
        }
    }

    public static class KeybindOverlap {
        public static void main(String[] args) {
            // Must already be false before anything here changes it.
            assertFalse(GeneralConfig.enableKeybindOverlap, "switched off at client start");
            GeneralConfig.enableKeybindOverlap = true;
            // Forces it on, then posts HBM's config changed event, after which the option must be
            // back to false.
            MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent("hbm"));
            assertFalse(GeneralConfig.enableKeybindOverlap, "off again after HBM's config reloads");
        }
    }

    public static class EntityRayTrace {
        public static void main(String[] args) {
            // Runs the same trace in an extended world and a plain one; only the extended one must
            // find the target.
            for (World world : new World[] {extendedWorld(), world()}) {
                EntityLivingBase target = new EntityLivingBase(world) { };
                target.func_70107_b(0.5, -10, 0.5);
                world.func_72838_d(target);
                // The ray runs along z at y -9, x 0.5, passing the target placed at y -10 under
                // its feet position (0.5, -10, 0.5).
                RayTraceResult hit = Library.rayTraceEntities(world, null, new Vec3d(0.5, -9, -5), new Vec3d(0.5, -9, 5), 0.3, null);
                if (FFDHeightHooks.isExtended(world)) assertSame(target, hit == null ? null : hit.field_72308_g, "found by the extended-height tracer");
                else assertNull(hit, "HBM's own tracer, limited to vanilla height, still runs in other worlds");
            }
        }
    }
}
