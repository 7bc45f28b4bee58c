// Stand-in for Lost Infinity's xol.lostinfinity.projectile.entity.EntitySkullShot (patch target of DeviantOrePatcher).
package xol.lostinfinity.projectile.entity;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class EntitySkullShot extends Entity {
    public EntitySkullShot(World world) {
        super(world);
    }

    /** A shot hitting an emerald or iron ore turns it into the ore's storage block. */
    public void func_70184_a(RayTraceResult result) {
        if (field_70170_p.field_72995_K) return;
        if (result.field_72313_a == RayTraceResult.Type.BLOCK) {
            BlockPos pos = result.func_178782_a();
            Block block = field_70170_p.func_180495_p(pos).func_177230_c();
            if (block == Blocks.field_150412_bA) {
                field_70170_p.func_175656_a(pos, Blocks.field_150475_bE.func_176223_P());
            } else if (block == Blocks.field_150366_p) {
                field_70170_p.func_175656_a(pos, Blocks.field_150339_S.func_176223_P());
            }
        }
        func_70106_y();
    }
}
