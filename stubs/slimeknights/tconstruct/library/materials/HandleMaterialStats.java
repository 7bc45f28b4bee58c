// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.library.materials.HandleMaterialStats (nothing here reads it).
package slimeknights.tconstruct.library.materials;

public class HandleMaterialStats implements IMaterialStats {
    /**
     * The arguments are dropped here; Tinkers' class keeps modifier and durability as fields.
     */
    public HandleMaterialStats(float modifier, int durability) {
    }
}
