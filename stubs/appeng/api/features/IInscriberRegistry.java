// Stand-in for AE2 rv6's appeng.api.features.IInscriberRegistry (here the registry itself, with its builder and recipe entry).
package appeng.api.features;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.item.ItemStack;

public class IInscriberRegistry {
    private final List<IInscriberRecipe> recipes = new ArrayList<>();

    public Builder builder() {
        return new Builder();
    }

    public Collection<IInscriberRecipe> getRecipes() {
        return List.copyOf(recipes);
    }

    public boolean addRecipe(IInscriberRecipe recipe) {
        return !recipes.contains(recipe) && recipes.add(recipe);
    }

    public static final class Builder {
        private List<ItemStack> inputs, top = List.of(), bottom = List.of();
        private ItemStack output;
        private InscriberProcessType type;

        public Builder withInputs(Collection<ItemStack> inputs) { this.inputs = List.copyOf(inputs); return this; }
        public Builder withOutput(ItemStack output) { this.output = output; return this; }
        public Builder withTopOptional(Collection<ItemStack> top) { this.top = List.copyOf(top); return this; }
        public Builder withBottomOptional(Collection<ItemStack> bottom) { this.bottom = List.copyOf(bottom); return this; }
        public Builder withProcessType(InscriberProcessType type) { this.type = type; return this; }

        public IInscriberRecipe build() {
            if (inputs == null || inputs.isEmpty() || output == null || top.isEmpty() && bottom.isEmpty() || type == null)
                throw new IllegalStateException("Inscriber recipe needs inputs, an output, a plate and a process type.");
            return new Recipe(inputs, output, top, bottom, type);
        }
    }

    private record Recipe(List<ItemStack> getInputs, ItemStack getOutput, List<ItemStack> getTopInputs,
            List<ItemStack> getBottomInputs, InscriberProcessType getProcessType) implements IInscriberRecipe {
    }
}
