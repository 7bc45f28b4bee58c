// Stand-in for Minecraft 1.12.2's net.minecraft.util.math.RayTraceResult (host game; members under their SRG names).
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

public class RayTraceResult {
    public enum Type { MISS, BLOCK, ENTITY }

    private BlockPos field_178783_e;
    public Type field_72313_a;
    public EnumFacing field_178784_b;
    public Vec3d field_72307_f;
    public Entity field_72308_g;

    public RayTraceResult(Vec3d hit, EnumFacing side, BlockPos pos) {
        this(Type.BLOCK, hit, side, pos);
    }

    public RayTraceResult(Type type, Vec3d hit, EnumFacing side, BlockPos pos) {
        this.field_72313_a = type;
        this.field_72307_f = hit;
        this.field_178784_b = side;
        this.field_178783_e = pos;
    }

    public RayTraceResult(Entity entity, Vec3d hit) {
        // Fills the block position from the hit point, while vanilla leaves it null for entity
        // hits.
        this(Type.ENTITY, hit, null, new BlockPos(hit.field_72450_a, hit.field_72448_b, hit.field_72449_c));
        this.field_72308_g = entity;
    }

    public BlockPos func_178782_a() { return field_178783_e; }
}
