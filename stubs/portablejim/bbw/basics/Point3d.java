// Stand-in for Better Builder's Wands' portablejim.bbw.basics.Point3d (a block position).
package portablejim.bbw.basics;

import net.minecraft.util.math.BlockPos;

public class Point3d {
    public final int x, y, z;

    public Point3d(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos toBlockPos() {
        return new BlockPos(x, y, z);
    }
}
