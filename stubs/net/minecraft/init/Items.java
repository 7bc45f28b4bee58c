// Stand-in for Minecraft 1.12.2's net.minecraft.init.Items (host game; members under their SRG names).
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_190931_a = new Item().setRegistryName("minecraft", "air").func_77655_b("air");
}
