// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.library.MaterialIntegration (binds a material to its molten fluid).
package slimeknights.tconstruct.library;

import net.minecraftforge.fluids.Fluid;
import slimeknights.tconstruct.library.materials.Material;

public class MaterialIntegration {
    private final Material material;
    private final Fluid fluid;

    public MaterialIntegration(Material material, Fluid fluid) {
        this.material = material;
        this.fluid = fluid;
    }

    public void preInit() {
        if (TinkerRegistry.getMaterial(material.identifier) != Material.UNKNOWN) return;
        material.setFluid(fluid);
        TinkerRegistry.materials.put(material.identifier, material);
    }
}
