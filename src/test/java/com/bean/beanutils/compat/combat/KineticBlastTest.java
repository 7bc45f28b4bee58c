/*
 * Checks that the kinetic energy absorption ability's blast scales its damage by a multiplier read
 * from the mod's config file. Setup writes a config with the multiplier set to 4.0 into a
 * temporary game directory and starts the game there. The scenario spawns a wearer and two mobs at
 * distances 1 and 4 along x, fires the ability with a stored energy of 0.25, and compares the
 * health of all three.
 */
package com.bean.beanutils.compat.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bean.beanutils.GameLaunch;

import lucraft.mods.heroesexpansion.abilities.AbilityKineticEnergyAbsorption;
import net.minecraft.entity.EntityLiving;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;

/** The kinetic blast hits with 15 x combat.kineticBlastDamageMultiplier from the mod's config file. */
class KineticBlastTest {
    @BeforeAll
    static void up() throws IOException {
        Path dir = Files.createTempDirectory("beanutils-kinetic");
        Files.createDirectories(dir.resolve("config"));
        // The game directory passed below points at this temporary folder, so this config file is
        // the one the launch reads.
        Files.writeString(dir.resolve("config/beanutils.cfg"), "combat {\n    S:kineticBlastDamageMultiplier=4.0\n}\n");
        GameLaunch.start("--gameDir", dir.toString());
    }

    @Test
    void blastDamageFollowsTheConfiguredMultiplier() {
        GameLaunch.run(Blast.class);
    }

    public static class Mob extends EntityLiving {
        /**
         * Positions the mob at the given x, y = 64, z = 0 and adds it to the world straight away,
         * so the blast can find it.
         */
        public Mob(World world, double x) {
            super(world);
            func_70107_b(x, 64, 0);
            world.func_72838_d(this);
        }
    }

    public static class Blast {
        public static void main(String[] args) {
            World world = new WorldServer(new WorldInfo(1L), new WorldProvider(DimensionType.OVERWORLD), null);
            // The wearer is at x = 0, with one mob 1 block away and the other 4 blocks away.
            Mob wearer = new Mob(world, 0), near = new Mob(world, 1), far = new Mob(world, 4);
            AbilityKineticEnergyAbsorption ability = new AbilityKineticEnergyAbsorption(wearer);
            // The stored energy is the factor the blast damage scales with in the worked numbers
            // below.
            ability.energy = 0.25F;
            ability.action();
            // 0.25 x 15 x 4 = 15 close by, half of that further out.
            assertEquals(5F, near.func_110143_aJ(), 1e-4F);
            // The far mob takes half, 7.5, which leaves 12.5.
            assertEquals(12.5F, far.func_110143_aJ(), 1e-4F);
            // The wearer stays at 20 and is not hit by its own blast.
            assertEquals(20F, wearer.func_110143_aJ(), 1e-4F);
        }
    }
}
