// Stand-in for Minecraft 1.12.2's net.minecraft.init.MobEffects (host game; members under their SRG names).
package net.minecraft.init;

import net.minecraft.potion.Potion;

public class MobEffects {
    public static final Potion field_76421_d = new Potion();
    public static final Potion field_76436_u = new Potion();
    public static final Potion field_76437_t = new Potion();
}
