// Stand-in for Torch Master's net.xalcon.torchmaster.common.ModBlocks (the mod's blocks; only the invisible light is used).
package net.xalcon.torchmaster.common;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public final class ModBlocks {
    /** The light-emitting air block a Feral Flare Lantern scatters around itself. */
    public static final Block blockInvisibleLight = new Block(Material.field_151579_a);
}
