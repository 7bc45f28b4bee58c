// Stand-in for Forge 1.12.2's net.minecraftforge.event.entity.player.PlayerInteractEvent (left-click events).
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

public class PlayerInteractEvent extends PlayerEvent {
    private PlayerInteractEvent(EntityPlayer player) {
        super(player);
    }

    public World getWorld() {
        return getEntityPlayer().field_70170_p;
    }

    @Cancelable
    public static class LeftClickBlock extends PlayerInteractEvent {
        /**
         * This drops pos and face, which Forge's event keeps for getPos() and getFace().
         */
        public LeftClickBlock(EntityPlayer player, BlockPos pos, EnumFacing face) {
            super(player);
        }
    }

    public static class LeftClickEmpty extends PlayerInteractEvent {
        public LeftClickEmpty(EntityPlayer player) {
            super(player);
        }
    }
}
