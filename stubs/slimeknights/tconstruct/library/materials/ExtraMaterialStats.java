// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.library.materials.ExtraMaterialStats (nothing here reads it).
package slimeknights.tconstruct.library.materials;

public class ExtraMaterialStats implements IMaterialStats {
    /**
     * The argument is dropped here; Tinkers' class keeps extraDurability as a field.
     */
    public ExtraMaterialStats(int extraDurability) {
    }
}
