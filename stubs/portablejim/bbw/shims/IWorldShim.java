// Stand-in for Better Builder's Wands' portablejim.bbw.shims.IWorldShim (the world a wand works in).
package portablejim.bbw.shims;

import net.minecraft.world.World;

public interface IWorldShim {
    World getWorld();
}
