// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.library.materials.ArrowShaftMaterialStats (nothing here reads it).
package slimeknights.tconstruct.library.materials;

public class ArrowShaftMaterialStats implements IMaterialStats {
    /**
     * The arguments are dropped here; Tinkers' class keeps modifier and bonusAmmo as fields.
     */
    public ArrowShaftMaterialStats(float modifier, int bonusAmmo) {
    }
}
