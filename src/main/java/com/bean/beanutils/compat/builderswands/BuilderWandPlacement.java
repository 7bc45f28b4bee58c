/*
 * Computes the block state a wand should place. A grate block copies the neighbouring state of the
 * same block. Otherwise the block's own getStateForPlacement is asked, with facing and hit offsets
 * taken from a live block ray trace when it hit the same position. Hit offsets are clamped into
 * the unit cube before use.
 */
package com.bean.beanutils.compat.builderswands;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

/** Placement state for wand-placed blocks; HBM grates reuse the copied state of the same block. */
public final class BuilderWandPlacement {
	private BuilderWandPlacement() {
	}

	public static IBlockState placementState(Block block, World world, BlockPos pos, EnumFacing facing,
			float hitX, float hitY, float hitZ, int metadata, EntityLivingBase placer, EnumHand hand,
			RayTraceResult live, IBlockState adjacent) {
		if (adjacent != null && adjacent.func_177230_c() == block && isGrate(block)) {
			return adjacent;
		}
		// The live ray trace replaces the passed values only when it hit a block at exactly pos
		// and carries both a hit point and a side. The hit point becomes offsets relative to pos,
		// e.g. a hit at x 10.3 on a block at x 10 gives hitX 0.3.
		if (live != null && live.field_72313_a == RayTraceResult.Type.BLOCK && pos.equals(live.func_178782_a())
				&& live.field_72307_f != null && live.field_178784_b != null) {
			facing = live.field_178784_b;
			hitX = (float) (live.field_72307_f.field_72450_a - pos.func_177958_n());
			hitY = (float) (live.field_72307_f.field_72448_b - pos.func_177956_o());
			hitZ = (float) (live.field_72307_f.field_72449_c - pos.func_177952_p());
		}
		return block.getStateForPlacement(world, pos, facing, local(hitX), local(hitY), local(hitZ), metadata, placer, hand);
	}

	private static boolean isGrate(Block block) {
		// Walks up the class chain, so subclasses of the named grate class also match. The
		// comparison is by name string only.
		for (Class<?> type = block.getClass(); type != null; type = type.getSuperclass()) {
			if ("com.hbm.blocks.generic.BlockGrate".equals(type.getName())) {
				return true;
			}
		}
		return false;
	}

	private static float local(float value) {
		// NaN or infinite offsets fall back to 0.5. Others are clamped into 0..1, so 1.2 becomes
		// 1.0 and -0.1 becomes 0.0.
		return Float.isNaN(value) || Float.isInfinite(value) ? 0.5F : Math.max(0.0F, Math.min(1.0F, value));
	}
}
