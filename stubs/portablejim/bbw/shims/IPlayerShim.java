// Stand-in for Better Builder's Wands' portablejim.bbw.shims.IPlayerShim (the player using a wand).
package portablejim.bbw.shims;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public interface IPlayerShim {
    EntityPlayer getPlayer();

    double getReachDistance();

    /** How many of this item the player could place. */
    int countItems(ItemStack itemStack);
}
