// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.library.materials.Material (a tool material: fluid, stats, traits).
package slimeknights.tconstruct.library.materials;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import slimeknights.tconstruct.library.traits.ITrait;

public class Material {
    public static final Material UNKNOWN = new Material("unknown", 0xffffff);

    public final String identifier;
    public final List<IMaterialStats> stats = new ArrayList<>();
    public final List<ITrait> traits = new ArrayList<>();
    private ItemStack representativeItem = ItemStack.field_190927_a;
    private Fluid fluid;

    /**
     * The color is ignored here, unlike Tinkers' Construct.
     */
    public Material(String identifier, int color) {
        this.identifier = identifier;
    }

    /**
     * Records no item here, unlike Tinkers' Construct.
     */
    public Material addItem(ItemStack item, int amountNeeded, int amountMatched) {
        return this;
    }

    public void setRepresentativeItem(ItemStack representativeItem) {
        this.representativeItem = representativeItem;
    }

    public ItemStack getRepresentativeItem() {
        return representativeItem;
    }

    public void setFluid(Fluid fluid) {
        this.fluid = fluid;
    }

    public Fluid getFluid() {
        return fluid;
    }

    public Material addTrait(ITrait trait) {
        traits.add(trait);
        return this;
    }
}
