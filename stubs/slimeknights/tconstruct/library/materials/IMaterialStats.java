// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.library.materials.IMaterialStats.
package slimeknights.tconstruct.library.materials;

/**
 * Empty here; Tinkers' interface declares getIdentifier and other methods.
 */
public interface IMaterialStats {
}
