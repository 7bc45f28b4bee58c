// Stand-in for Minecraft 1.12.2's net.minecraft.entity.monster.EntitySpider (host game; members under their SRG names).
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntitySpider extends EntityMob {
    public EntitySpider(World world) {
        super(world);
        this.field_70130_N = 1.4F;
        this.field_70131_O = 0.9F;
    }
}
