// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.library.materials.HeadMaterialStats.
package slimeknights.tconstruct.library.materials;

public class HeadMaterialStats implements IMaterialStats {
    public final int durability;
    public final float attack;

    /**
     * Mining speed and harvest level are dropped here; Tinkers' Construct stores them.
     */
    public HeadMaterialStats(int durability, float miningspeed, float attack, int harvestLevel) {
        this.durability = durability;
        this.attack = attack;
    }
}
