// Stand-in for LLibrary 1.12's net.ilexiconn.llibrary.server.entity.EntityProperties (extra data kept per entity).
package net.ilexiconn.llibrary.server.entity;

import net.minecraft.entity.Entity;

public abstract class EntityProperties<T extends Entity> {
    public abstract void init();
}
