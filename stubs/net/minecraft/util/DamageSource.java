// Stand-in for Minecraft 1.12.2's net.minecraft.util.DamageSource (host game; members under their SRG names).
package net.minecraft.util;

public class DamageSource {

    public static final DamageSource field_76377_j = new DamageSource("generic");

    public final String field_76373_n;

    public DamageSource(String type) { this.field_76373_n = type; }

    public String func_76355_l() { return field_76373_n; }

    /**
     * Drops the mob; vanilla's source keeps it as the attacker.
     */
    public static DamageSource func_76358_a(net.minecraft.entity.EntityLivingBase mob) { return new DamageSource("mob"); }
}
