// Stand-in for AE2 rv6's appeng.worldgen.meteorite.StandardWorld (meteorite placement straight into a world).
package appeng.worldgen.meteorite;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class StandardWorld implements IMeteoriteWorld {
    private final World w;

    public StandardWorld(World w) {
        this.w = w;
    }

    @Override
    public World getWorld() {
        return w;
    }

    @Override
    public TileEntity getTileEntity(int x, int y, int z) {
        return w.func_175625_s(new BlockPos(x, y, z));
    }

    @Override
    public void setBlock(int x, int y, int z, IBlockState state) {
        w.func_175656_a(new BlockPos(x, y, z), state);
    }
}
