// Stand-in for AE2 rv6's appeng.worldgen.meteorite.IMeteoriteWorld (the world view a meteorite is placed through).
package appeng.worldgen.meteorite;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public interface IMeteoriteWorld {
    World getWorld();

    TileEntity getTileEntity(int x, int y, int z);

    void setBlock(int x, int y, int z, IBlockState state);
}
