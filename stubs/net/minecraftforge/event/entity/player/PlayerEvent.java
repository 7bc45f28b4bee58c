// Stand-in for Forge 1.12.2's net.minecraftforge.event.entity.player.PlayerEvent and its BreakSpeed event.
package net.minecraftforge.event.entity.player;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

public class PlayerEvent extends EntityEvent {
    private final EntityPlayer player;

    public PlayerEvent(EntityPlayer player) {
        super(player);
        this.player = player;
    }

    public EntityPlayer getEntityPlayer() {
        return player;
    }

    @Cancelable
    public static class BreakSpeed extends PlayerEvent {
        private float newSpeed;
        private final BlockPos pos;

        /**
         * Forge keeps state and original for getState() and getOriginalSpeed(); this stub drops
         * both.
         */
        public BreakSpeed(EntityPlayer player, IBlockState state, float original, BlockPos pos) {
            super(player);
            this.newSpeed = original;
            this.pos = pos;
        }

        public float getNewSpeed() {
            return newSpeed;
        }

        public void setNewSpeed(float newSpeed) {
            this.newSpeed = newSpeed;
        }

        public BlockPos getPos() {
            return pos;
        }
    }
}
