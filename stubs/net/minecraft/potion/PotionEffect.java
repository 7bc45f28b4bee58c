// Stand-in for Minecraft 1.12.2's net.minecraft.potion.PotionEffect (host game; members under their SRG names).
package net.minecraft.potion;

public class PotionEffect {
    private final Potion field_188420_b;

    /**
     * Ignores duration and amplifier; vanilla stores both.
     */
    public PotionEffect(Potion potion, int duration, int amplifier) {
        this.field_188420_b = potion;
    }

    public Potion func_188419_a() { return field_188420_b; }
}
