// Stand-in for AE2 rv6's appeng.api.features.IInscriberRecipe.
package appeng.api.features;

import java.util.List;

import net.minecraft.item.ItemStack;

public interface IInscriberRecipe {
    List<ItemStack> getInputs();

    ItemStack getOutput();

    List<ItemStack> getTopInputs();

    List<ItemStack> getBottomInputs();

    InscriberProcessType getProcessType();
}
