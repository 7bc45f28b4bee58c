// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.library.smeltery.CastingRecipe and MeltingRecipe: an item and its fluid, with the cast it is poured on.
package slimeknights.tconstruct.library.smeltery;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public record CastingRecipe(ItemStack item, ItemStack cast, FluidStack fluid) {
    /**
     * Gives the fluid, as MeltingRecipe's does; Tinkers' CastingRecipe returns the cast item.
     */
    public FluidStack getResult() {
        return fluid;
    }
}
