// Stand-in for Minecraft 1.12.2's net.minecraft.world.gen.MapGenBase (host game; members under their SRG names).
package net.minecraft.world.gen;

import java.util.Random;

public class MapGenBase {
    /** Seeds rand for one chunk from the world seed, as every structure generator does. */
    public static void func_191068_a(long seed, Random rand, int x, int z) {
        rand.setSeed(seed);
        long i = rand.nextLong();
        long j = rand.nextLong();
        rand.setSeed((long) x * i ^ (long) z * j ^ seed);
    }
}
