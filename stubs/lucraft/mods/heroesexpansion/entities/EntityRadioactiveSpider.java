// Stand-in for Heroes Expansion (1.12.2)'s lucraft.mods.heroesexpansion.entities.EntityRadioactiveSpider (a small spider whose bite grants spider powers).
package lucraft.mods.heroesexpansion.entities;

import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.world.World;

public class EntityRadioactiveSpider extends EntitySpider {
    public EntityRadioactiveSpider(World world) {
        super(world);
        this.field_70130_N = 0.3F;
        this.field_70131_O = 0.2F;
    }
}
