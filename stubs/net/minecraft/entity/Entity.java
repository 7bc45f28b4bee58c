// Stand-in for Minecraft 1.12.2's net.minecraft.entity.Entity (host game; members under their SRG names).
package net.minecraft.entity;

import java.util.Random;

import net.minecraft.command.ICommandSender;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public abstract class Entity implements ICommandSender {
    private static int field_70152_a;

    private int field_145783_c = field_70152_a++;
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public float field_70177_z, field_70125_A;
    public float field_70130_N = 0.6F, field_70131_O = 1.8F;
    public boolean field_70128_L;
    public boolean field_70145_X;
    public int field_70173_aa;
    public int field_71093_bK;
    protected Random field_70146_Z = new Random();
    protected boolean field_70171_ac;
    private int field_190534_ay;
    private int air = 300;
    private boolean sneaking;
    private NBTTagCompound customEntityData;

    public Entity(World world) {
        this.field_70170_p = world;
        if (world != null) this.field_71093_bK = world.field_73011_w.getDimension();
    }

    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    /**
     * Only counts ticks and fire ticks; the game's update also handles water, portals, falling and
     * fire damage.
     */
    public void func_70071_h_() { field_70173_aa++; if (field_190534_ay > 0) field_190534_ay--; }

    public void func_70106_y() { field_70128_L = true; }

    public boolean func_70097_a(DamageSource source, float amount) { return false; }

    public int func_145782_y() { return field_145783_c; }
    public World func_130014_f_() { return field_70170_p; }
    public boolean func_70003_b(int permissionLevel, String command) { return true; }
    public boolean func_70067_L() { return false; }
    public Entity[] func_70021_al() { return null; }
    public boolean func_70090_H() { return field_70171_ac; }
    public boolean func_70093_af() { return sneaking; }
    public void func_70095_a(boolean sneaking) { this.sneaking = sneaking; }
    public void func_70015_d(int seconds) { field_190534_ay = Math.max(field_190534_ay, seconds * 20); }
    public int func_70086_ai() { return air; }
    public void func_70050_g(int air) { this.air = air; }
    public float func_70047_e() { return field_70131_O * 0.85F; }

    public BlockPos func_180425_c() { return new BlockPos(field_70165_t, field_70163_u + 0.5D, field_70161_v); }
    public Vec3d func_174791_d() { return new Vec3d(field_70165_t, field_70163_u, field_70161_v); }
    /**
     * Ignores partialTicks; the game interpolates from the previous position when it is not 1.
     */
    public Vec3d func_174824_e(float partialTicks) { return new Vec3d(field_70165_t, field_70163_u + func_70047_e(), field_70161_v); }

    /**
     * Ignores partialTicks; the game interpolates from the previous rotation when it is not 1.
     */
    public Vec3d func_70676_i(float partialTicks) {
        double yaw = Math.toRadians(-field_70177_z) - Math.PI, pitch = Math.toRadians(-field_70125_A);
        double horizontal = -Math.cos(pitch);
        return new Vec3d(Math.sin(yaw) * horizontal, Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    public Vec3d func_70040_Z() { return func_70676_i(1.0F); }

    /** The horizontal direction the entity faces, from its yaw. */
    public EnumFacing func_174811_aO() {
        EnumFacing[] byYaw = {EnumFacing.SOUTH, EnumFacing.WEST, EnumFacing.NORTH, EnumFacing.EAST};
        return byYaw[Math.floorMod((int) Math.floor(field_70177_z / 90.0D + 0.5D), 4)];
    }

    /**
     * Builds a box from position and size on each call; the game returns a stored box.
     */
    public AxisAlignedBB func_174813_aQ() {
        double half = field_70130_N / 2.0D;
        return new AxisAlignedBB(field_70165_t - half, field_70163_u, field_70161_v - half, field_70165_t + half, field_70163_u + field_70131_O, field_70161_v + half);
    }

    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }
}
