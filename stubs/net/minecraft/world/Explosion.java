// Stand-in for Minecraft 1.12.2's net.minecraft.world.Explosion (host game; members under their SRG names).
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;

public class Explosion {
    public final World field_77287_j;
    public final Entity field_77283_e;
    public final double field_77284_b, field_77285_c, field_77282_d;
    public final float field_77280_f;
    private final List<BlockPos> field_77281_g = new ArrayList<>();

    /**
     * The flaming and smoking flags are ignored here, while vanilla uses them for fire and terrain
     * damage.
     */
    public Explosion(World world, Entity exploder, double x, double y, double z, float size, boolean flaming, boolean smoking) {
        this.field_77287_j = world;
        this.field_77283_e = exploder;
        this.field_77284_b = x;
        this.field_77285_c = y;
        this.field_77282_d = z;
        this.field_77280_f = size;
    }

    /** Collects every non-air block within the blast radius. */
    public void func_77278_a() {
        // Takes every non-air block in the sphere, whatever its blast resistance, and damages no
        // entities, while vanilla traces rays that resistance weakens.
        int r = (int) Math.ceil(field_77280_f);
        BlockPos center = new BlockPos(field_77284_b, field_77285_c, field_77282_d);
        for (int x = -r; x <= r; x++)
            for (int y = -r; y <= r; y++)
                for (int z = -r; z <= r; z++) {
                    BlockPos pos = center.func_177982_a(x, y, z);
                    if (x * x + y * y + z * z <= field_77280_f * field_77280_f && field_77287_j.func_180495_p(pos).func_185904_a() != Material.field_151579_a)
                        field_77281_g.add(pos);
                }
    }

    /** Drops and removes each affected block. */
    public void func_77279_a(boolean spawnParticles) {
        for (BlockPos pos : field_77281_g) {
            IBlockState state = field_77287_j.func_180495_p(pos);
            Block block = state.func_177230_c();
            if (state.func_185904_a() != Material.field_151579_a) {
                block.func_180653_a(field_77287_j, pos, state, 1.0F / field_77280_f, 0);
                block.onBlockExploded(field_77287_j, pos, this);
            }
        }
    }

    public List<BlockPos> func_180343_e() { return field_77281_g; }
}
