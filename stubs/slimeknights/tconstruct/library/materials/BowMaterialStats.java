// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.library.materials.BowMaterialStats (nothing here reads it).
package slimeknights.tconstruct.library.materials;

public class BowMaterialStats implements IMaterialStats {
    /**
     * The arguments are dropped here; Tinkers' class keeps all three as fields.
     */
    public BowMaterialStats(float drawspeed, float range, float bonusDamage) {
    }
}
