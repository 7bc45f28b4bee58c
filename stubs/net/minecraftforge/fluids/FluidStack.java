// Stand-in for Forge 1.12.2's net.minecraftforge.fluids.FluidStack (a fluid and an amount in mB).
package net.minecraftforge.fluids;

public class FluidStack {
    public int amount;
    private final Fluid fluid;

    /**
     * A null fluid is accepted here; Forge throws IllegalArgumentException.
     */
    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return fluid;
    }
}
