// Stand-in for Minecraft 1.12.2's net.minecraft.util.math.AxisAlignedBB (host game; members under their SRG names).
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class AxisAlignedBB {
    public final double field_72340_a, field_72338_b, field_72339_c, field_72336_d, field_72337_e, field_72334_f;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_72340_a = Math.min(x1, x2); field_72338_b = Math.min(y1, y2); field_72339_c = Math.min(z1, z2);
        field_72336_d = Math.max(x1, x2); field_72337_e = Math.max(y1, y2); field_72334_f = Math.max(z1, z2);
    }

    public AxisAlignedBB(Vec3d a, Vec3d b) { this(a.field_72450_a, a.field_72448_b, a.field_72449_c, b.field_72450_a, b.field_72448_b, b.field_72449_c); }

    public AxisAlignedBB func_186662_g(double d) {
        return new AxisAlignedBB(field_72340_a - d, field_72338_b - d, field_72339_c - d, field_72336_d + d, field_72337_e + d, field_72334_f + d);
    }

    public boolean func_72326_a(AxisAlignedBB o) {
        return field_72340_a < o.field_72336_d && field_72336_d > o.field_72340_a && field_72338_b < o.field_72337_e
            && field_72337_e > o.field_72338_b && field_72339_c < o.field_72334_f && field_72334_f > o.field_72339_c;
    }

    public boolean func_72318_a(Vec3d v) {
        return v.field_72450_a > field_72340_a && v.field_72450_a < field_72336_d && v.field_72448_b > field_72338_b
            && v.field_72448_b < field_72337_e && v.field_72449_c > field_72339_c && v.field_72449_c < field_72334_f;
    }

    /** Slab test: where the segment a-b first enters the box and through which face, or null. */
    public RayTraceResult func_72327_a(Vec3d a, Vec3d b) {
        double[] lo = {field_72340_a, field_72338_b, field_72339_c}, hi = {field_72336_d, field_72337_e, field_72334_f};
        double[] p = {a.field_72450_a, a.field_72448_b, a.field_72449_c};
        double[] d = {b.field_72450_a - p[0], b.field_72448_b - p[1], b.field_72449_c - p[2]};
        double t0 = 0, t1 = 1;
        int axis = -1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) { if (p[i] < lo[i] || p[i] > hi[i]) return null; continue; }
            double u = (lo[i] - p[i]) / d[i], v = (hi[i] - p[i]) / d[i];
            if (Math.min(u, v) > t0) { t0 = Math.min(u, v); axis = i; }
            t1 = Math.min(t1, Math.max(u, v));
            if (t0 > t1) return null;
        }
        // A segment that starts inside the box gives null here, while vanilla returns the point
        // where it leaves through a face.
        if (axis < 0) return null;
        EnumFacing[][] faces = {{EnumFacing.WEST, EnumFacing.EAST}, {EnumFacing.DOWN, EnumFacing.UP}, {EnumFacing.NORTH, EnumFacing.SOUTH}};
        Vec3d hit = new Vec3d(p[0] + d[0] * t0, p[1] + d[1] * t0, p[2] + d[2] * t0);
        // The position is the block holding the hit point, while vanilla leaves it at the origin.
        return new RayTraceResult(hit, faces[axis][d[axis] > 0 ? 0 : 1], new BlockPos(hit.field_72450_a, hit.field_72448_b, hit.field_72449_c));
    }
}
