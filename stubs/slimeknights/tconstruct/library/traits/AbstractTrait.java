// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.library.traits.AbstractTrait.
package slimeknights.tconstruct.library.traits;

public abstract class AbstractTrait implements ITrait {
    private final String identifier;

    /**
     * The color is dropped here; Tinkers' Construct keeps it.
     */
    public AbstractTrait(String identifier, int color) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
