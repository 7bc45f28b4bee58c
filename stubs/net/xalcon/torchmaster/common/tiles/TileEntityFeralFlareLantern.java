// Stand-in for Torch Master's net.xalcon.torchmaster.common.tiles.TileEntityFeralFlareLantern (places invisible lights around the lantern).
package net.xalcon.torchmaster.common.tiles;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.xalcon.torchmaster.common.ModBlocks;

public class TileEntityFeralFlareLantern extends TileEntity implements ITickable {
    private static final int RADIUS = 16;
    private static final int TICK_RATE = 5;
    private static final int LIGHT_CAP = 255;

    private final Random random = new Random();
    private int ticks;
    public final List<BlockPos> childLights = new ArrayList<>();

    @Override
    public void func_73660_a() {
        if (field_145850_b.field_72995_K || ++ticks % TICK_RATE != 0) return;
        if (childLights.size() >= LIGHT_CAP) return;
        BlockPos pos = func_174877_v();
        int x = pos.func_177958_n() + RADIUS - random.nextInt(RADIUS * 2);
        int y = pos.func_177956_o() + RADIUS - random.nextInt(RADIUS * 2);
        int z = pos.func_177952_p() + RADIUS - random.nextInt(RADIUS * 2);
        // Lights never go below the bottom of the world.
        if (y < 3) y = 3;
        BlockPos target = new BlockPos(x, y, z);
        if (field_145850_b.func_175623_d(target)
                && field_145850_b.func_180501_a(target, ModBlocks.blockInvisibleLight.func_176223_P(), 3)) {
            childLights.add(target);
        }
    }
}
