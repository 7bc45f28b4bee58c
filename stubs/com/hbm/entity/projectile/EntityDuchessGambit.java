// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.entity.projectile.EntityDuchessGambit (the falling boat of the equestrian round).
package com.hbm.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityDuchessGambit extends Entity {
    public EntityDuchessGambit(World world) {
        super(world);
    }
}
