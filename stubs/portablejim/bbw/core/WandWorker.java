// Stand-in for Better Builder's Wands' portablejim.bbw.core.WandWorker (patch target of BuilderWandPatcher).
package portablejim.bbw.core;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;
import portablejim.bbw.basics.Point3d;
import portablejim.bbw.basics.ReplacementTriplet;
import portablejim.bbw.shims.IPlayerShim;
import portablejim.bbw.shims.IWorldShim;

public class WandWorker {
    /** The state the wand places next to the looked-at block, and the items it uses; null if the player has none. */
    public ReplacementTriplet getProperItemStack(IWorldShim world, IPlayerShim player, Point3d blockPos,
            float hitX, float hitY, float hitZ) {
        World mcWorld = world.getWorld();
        IBlockState startBlockState = mcWorld.func_180495_p(blockPos.toBlockPos());
        Block block = startBlockState.func_177230_c();
        EntityPlayer entityPlayer = player.getPlayer();
        BlockPos pos = blockPos.toBlockPos();
        RayTraceResult hit = ForgeHooks.rayTraceEyes(entityPlayer, player.getReachDistance());
        ItemStack exact = block.getPickBlock(startBlockState, hit, mcWorld, pos, entityPlayer);
        if (player.countItems(exact) <= 0) {
            return null;
        }
        IBlockState placed = block.getStateForPlacement(mcWorld, pos, entityPlayer.func_174811_aO(),
                hitX, hitY, hitZ, exact.func_77960_j(), entityPlayer, EnumHand.MAIN_HAND);
        return new ReplacementTriplet(startBlockState, exact, placed);
    }
}
