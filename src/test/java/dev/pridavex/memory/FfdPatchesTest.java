/*
 * Checks each FFD-related rewrite made by ResourcePathTransformer. For each one it reads a target
 * class's bytes from the class path and transforms them while System.out is captured into log. The
 * original and rewritten bytes are then each defined in their own child loader, so both versions
 * run side by side. Tests call the copies by reflection, mostly in small server worlds from
 * world(), and compare their results. They also check the transformer's messages, and that a
 * second pass over rewritten bytes returns the same array.
 */
package dev.pridavex.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import xy177.farmersfuturedelight.api.WaterloggedBlockApi;
import xy177.farmersfuturedelight.core.FFDHeightHooks;

/** The FFD patches: each stand-in target passed through the transformer. */
class FfdPatchesTest {
    /**
     * Static, so one transformer instance serves every test.
     */
    private static final ResourcePathTransformer TRANSFORMER = new ResourcePathTransformer();
    /**
     * Per instance; JUnit's default lifecycle creates a new instance for each test method, so
     * every test starts with an empty log.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Test
    void rawOresFallBackToOtherModsOreBlocks() throws Exception {
        // The patched hasSourceOre must accept a metal backed by another mod's block whether the
        // id puts ore before or after the metal, and whether it uses the aluminum spelling for
        // aluminium or an extra segment as in the hbm id. The block in FFD's own namespace must
        // not count.
        for (String id : List.of("othermod:ore_tin", "othermod:aluminum_ore", "hbm:ore_gneiss_lithium",
                "farmers_future_delight:ore_silver")) {
            ForgeRegistries.BLOCKS.register(new Block(Material.field_151576_e).setRegistryName(id));
        }
        // The same class is defined twice from different bytes, each copy in its own loader, so
        // both can be called in one test.
        Method original = method("xy177.farmersfuturedelight.common.registry.FFDRawOreOreDictionaryCompat", false, "hasSourceOre", String.class);
        Method patched = method("xy177.farmersfuturedelight.common.registry.FFDRawOreOreDictionaryCompat", true, "hasSourceOre", String.class);
        assertFalse((boolean) original.invoke(null, "tin"));
        assertTrue((boolean) patched.invoke(null, "tin"));
        assertTrue((boolean) patched.invoke(null, "aluminium"));
        assertTrue((boolean) patched.invoke(null, "lithium"));
        assertFalse((boolean) patched.invoke(null, "silver"), "FFD's own block is no source");
        assertFalse((boolean) patched.invoke(null, "unobtainium"));
    }

    @Test
    void mossAlsoSpreadsOntoGravelDeepslateAndTuff() throws Exception {
        Method original = method("xy177.farmersfuturedelight.common.block.BlockMoss", false, "isMossReplaceable", net.minecraft.block.state.IBlockState.class);
        Method patched = method("xy177.farmersfuturedelight.common.block.BlockMoss", true, "isMossReplaceable", net.minecraft.block.state.IBlockState.class);
        // Made with FFD registry names but never registered.
        Block deepslate = new Block(Material.field_151576_e).setRegistryName("farmers_future_delight", "deepslate");
        Block tuff = new Block(Material.field_151576_e).setRegistryName("farmers_future_delight", "tuff");
        assertFalse((boolean) original.invoke(null, Blocks.field_150351_n.func_176223_P()));
        for (Block block : List.of(Blocks.field_150351_n, deepslate, tuff, Blocks.field_150348_b)) {
            assertTrue((boolean) patched.invoke(null, block.func_176223_P()), block.toString());
        }
        // The patched method must still reject a block outside its list.
        assertFalse((boolean) patched.invoke(null, Blocks.field_150366_p.func_176223_P()));
    }

    @Test
    void feralFlareFloorFollowsFfdMinimumHeight() throws Exception {
        String name = "net.xalcon.torchmaster.common.tiles.TileEntityFeralFlareLantern";
        // Unpatched, every light sits at y 3 even though the lantern is at -55.
        assertEquals(List.of(3), lightHeights(define(name, bytes(name))));
        // Lights that would go under the floor land on it: FFD's minimum -64 plus 3.
        assertEquals(-61, Collections.min(lightHeights(define(name, transform(name, bytes(name))))));
        // Without FFD's height hooks on the class path the class stays as it is.
        byte[] original = bytes(name);
        // A loader with a null parent sees only bootstrap classes, so FFDHeightHooks cannot be
        // found from it, and patchIfNeeded must return the very same array.
        assertSame(original, FeralFlarePatcher.patchIfNeeded(original, new ClassLoader(null) { }));
    }

    @Test
    void breakEventCodecAndReidDecodersAgree() throws Exception {
        String ffd = "xy177.farmersfuturedelight.api.WaterloggedBlockApi";
        String reid = "org.dimdev.jeid.mixin.core.misc.MixinBlock";
        // Both classes go through the transformer first, so log holds both install messages; the
        // log text doubles as the failure message.
        byte[] codec = transform(ffd, bytes(ffd));
        byte[] decoders = transform(reid, bytes(reid));
        assertTrue(log.toString().contains("Installed FFD/REID break-event alias codec."), log.toString());
        assertTrue(log.toString().contains("Installed REID waterlogged break-event preservation."), log.toString());
        // A second pass over each rewritten class must hand back the same array.
        assertSame(codec, transform(ffd, codec));
        assertSame(decoders, transform(reid, decoders));

        int reidStateId = 5000 << 4 | 4; // a block id past 4095 in REID's format: bit 16 is part of the id
        Class<?> api = define(ffd, codec);
        // 5000 << 4 | 4 is 80004, or 0x13884, which has bit 16 (0x10000) set; the codec must not
        // read that bit as a waterlogged flag and must return the state id untouched.
        assertEquals(false, api.getMethod("isWaterloggedBreak", int.class).invoke(null, reidStateId));
        assertEquals(reidStateId, api.getMethod("breakStateId", int.class).invoke(null, reidStateId));
        // Encoding id 1 with waterlogged true must give a value the same codec reads back as
        // waterlogged.
        int stone = (int) api.getMethod("encodeBreakEvent", int.class, boolean.class).invoke(null, 1, true);
        assertEquals(true, api.getMethod("isWaterloggedBreak", int.class).invoke(null, stone));

        // Looked up as declared and made accessible, so the decoder need not be public.
        Method blockId = define(reid, decoders).getDeclaredMethod("reid$useJEIDId", int.class, int.class);
        blockId.setAccessible(true);
        assertEquals(1, blockId.invoke(null, 1, stone), "waterlogged vanilla id stays vanilla");
        // With the sign bit set on the encoded value, the decoder must still recover 5000, which
        // is 80004 >> 4.
        assertEquals(5000, blockId.invoke(null, 0, reidStateId | Integer.MIN_VALUE));
    }

    @Test
    void liquidHookNoLongerCascades() throws Exception {
        String name = "xy177.farmersfuturedelight.core.FFDGameplayHooks";
        // The first pass installs the guard and logs it; the second must return the same array and
        // log that nothing changed.
        byte[] guarded = transform(name, bytes(name));
        assertTrue(log.toString().contains("Installed early FFD liquid-cascade guard."), log.toString());
        assertSame(guarded, transform(name, guarded));
        assertTrue(log.toString().contains("already patched or not recognized; unchanged."), log.toString());

        // From one update at x 0, the original class waterlogs all ten blocks in the row and the
        // guarded copy only one.
        assertEquals(10, filledAfterOneUpdate(define(name, bytes(name))));
        assertEquals(1, filledAfterOneUpdate(define(name, guarded)));
    }

    /**
     * Places ten waterloggable blocks at x 1 to 10, y 64, calls the given class's onLiquidUpdate
     * once at x 0 beside the row, and counts how many became waterlogged, from 0 to 10.
     */
    private static int filledAfterOneUpdate(Class<?> hooks) throws Exception {
        World world = world();
        Block planks = new Block(Material.field_151576_e);
        // A fresh Block on each call, registered as waterloggable before it is placed.
        WaterloggedBlockApi.registerWaterloggable(planks);
        for (int x = 1; x <= 10; x++) world.func_175656_a(new BlockPos(x, 64, 0), planks.func_176223_P());
        hooks.getMethod("onLiquidUpdate", World.class, BlockPos.class).invoke(null, world, new BlockPos(0, 64, 0));
        int filled = 0;
        for (int x = 1; x <= 10; x++) if (WaterloggedBlockApi.isWaterlogged(world, new BlockPos(x, 64, 0))) filled++;
        return filled;
    }

    /** Ticks a lantern at y -55 in a world FFD extends down to -64; the distinct heights of its lights. */
    @SuppressWarnings("unchecked")
    private static List<Integer> lightHeights(Class<?> lantern) throws Exception {
        World world = world();
        // Gives this world a floor of -64, which the bounds check in world() reads back.
        FFDHeightHooks.setHeight(world, -64, 320);
        TileEntity tile = (TileEntity) lantern.getConstructor().newInstance();
        world.func_175690_a(new BlockPos(0, -55, 0), tile);
        // Ticked 500 times before its public childLights field is read; the non-empty check also
        // keeps Collections.min in the caller from throwing.
        for (int i = 0; i < 500; i++) ((ITickable) tile).func_73660_a();
        List<BlockPos> lights = (List<BlockPos>) lantern.getField("childLights").get(tile);
        assertFalse(lights.isEmpty());
        // Distinct y values, in the order first met.
        return lights.stream().map(BlockPos::func_177956_o).distinct().toList();
    }

    /** A server world whose build height is what FFD's height hooks say, as FFD's world patch makes it. */
    private static World world() {
        return new WorldServer(new WorldInfo(0), new WorldProvider(DimensionType.OVERWORLD), null) {
            @Override
            public boolean func_189509_E(BlockPos pos) {
                // A y below FFD's floor for this world, or 256 and above, is out of range: with a
                // floor of -64, y -64 is inside and -65 outside. The upper bound stays 256
                // whatever top setHeight was given.
                return pos.func_177956_o() < FFDHeightHooks.minY(this) || pos.func_177956_o() >= 256;
            }
        };
    }

    private byte[] transform(String name, byte[] bytes) {
        PrintStream out = System.out;
        // An autoflushing PrintStream over log catches the transformer's prints; the old stream is
        // put back in finally even if transform throws.
        System.setOut(new PrintStream(log, true));
        try {
            return TRANSFORMER.transform(name, name, bytes);
        } finally {
            System.setOut(out);
        }
    }

    private Method method(String owner, boolean patch, String name, Class<?>... parameters) throws Exception {
        byte[] bytes = bytes(owner);
        // patch picks between the raw and the transformed bytes, so callers get the same-named
        // method from either version.
        return define(owner, patch ? transform(owner, bytes) : bytes).getMethod(name, parameters);
    }

    private static byte[] bytes(String name) throws Exception {
        // ClassLoader.getResourceAsStream takes the path without a leading slash, unlike
        // Class.getResourceAsStream.
        try (InputStream in = FfdPatchesTest.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in.readAllBytes();
        }
    }

    /** Defines the class in a child loader; everything else it uses comes from the test's loader. */
    private static Class<?> define(String name, byte[] bytes) {
        // defineClass is called directly rather than through loadClass, so the class is defined in
        // the child even though the parent can load the same name; each call yields a distinct
        // Class.
        return new ClassLoader(FfdPatchesTest.class.getClassLoader()) {
            Class<?> define() {
                return defineClass(name, bytes, 0, bytes.length);
            }
        }.define();
    }
}
