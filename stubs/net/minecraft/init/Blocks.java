// Stand-in for Minecraft 1.12.2's net.minecraft.init.Blocks (host game; members under their SRG names).
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Blocks {
    public static final Block field_150350_a = register("air", Material.field_151579_a);
    public static final Block field_150357_h = register("bedrock", Material.field_151576_e);
    public static final Block field_150348_b = register("stone", Material.field_151576_e);
    /**
     * Grass, dirt and gravel reuse stone's material here; the game gives each its own.
     */
    public static final Block field_150349_c = register("grass", Material.field_151576_e);
    public static final Block field_150346_d = register("dirt", Material.field_151576_e);
    public static final Block field_150351_n = register("gravel", Material.field_151576_e);
    public static final Block field_150366_p = register("iron_ore", Material.field_151576_e);
    public static final Block field_150412_bA = register("emerald_ore", Material.field_151576_e);
    public static final Block field_150339_S = register("iron_block", Material.field_151573_f);
    public static final Block field_150475_bE = register("emerald_block", Material.field_151573_f);
    public static final Block field_150431_aC = register("snow_layer", Material.field_151597_y);
    public static final Block field_150477_bB = register("ender_chest", Material.field_151576_e);

    /**
     * Creates each block when the class loads; the game fetches blocks already registered under
     * these names.
     */
    private static Block register(String name, Material material) {
        Block block = new Block(material).setRegistryName("minecraft", name);
        ForgeRegistries.BLOCKS.register(block);
        return block;
    }
}
