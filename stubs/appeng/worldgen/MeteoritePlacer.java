// Stand-in for AE2 rv6's appeng.worldgen.MeteoritePlacer (at small scale: a meteor's core, the sky chest with its presses).
package appeng.worldgen;

import appeng.block.storage.BlockSkyChest;
import appeng.core.AppEng;
import appeng.items.materials.MaterialType;
import appeng.tile.storage.TileSkyChest;
import appeng.worldgen.meteorite.IMeteoriteWorld;

import net.minecraft.tileentity.TileEntity;

public final class MeteoritePlacer {
    /**
     * This stub always places the chest and returns true, whereas AE2's placer can reject a site
     * and return false.
     */
    public boolean spawnMeteorite(IMeteoriteWorld w, int x, int y, int z) {
        this.placeMeteorite(w, x, y, z);
        return true;
    }

    private void placeMeteorite(IMeteoriteWorld w, int x, int y, int z) {
        w.setBlock(x, y, z, AppEng.SKY_STONE_CHEST.func_176223_P().func_177226_a(BlockSkyChest.NATURAL, true));
        TileEntity te = w.getTileEntity(x, y, z);
        MaterialType[] presses = {MaterialType.CALCULATION_PROCESSOR_PRESS, MaterialType.LOGIC_PROCESSOR_PRESS, MaterialType.SILICON_PRESS};
        for (int slot = 0; te instanceof TileSkyChest chest && slot < presses.length; slot++)
            chest.getInternalInventory().insertItem(slot, presses[slot].stack(1), false);
    }
}
