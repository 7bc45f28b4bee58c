// Stand-in for Forge 1.12.2's net.minecraftforge.fluids.Fluid.
package net.minecraftforge.fluids;

import java.util.Locale;

import net.minecraft.util.ResourceLocation;

public class Fluid {
    protected final String fluidName;
    protected final ResourceLocation still, flowing;
    protected final int color;
    protected int temperature = 300, density = 1000, viscosity = 1000, luminosity;

    public Fluid(String fluidName, ResourceLocation still, ResourceLocation flowing, int color) {
        this.fluidName = fluidName.toLowerCase(Locale.ENGLISH);
        this.still = still;
        this.flowing = flowing;
        this.color = color;
    }

    public Fluid setTemperature(int temperature) {
        this.temperature = temperature;
        return this;
    }

    public Fluid setDensity(int density) {
        this.density = density;
        return this;
    }

    public Fluid setViscosity(int viscosity) {
        this.viscosity = viscosity;
        return this;
    }

    public Fluid setLuminosity(int luminosity) {
        this.luminosity = luminosity;
        return this;
    }

    public final String getName() {
        return fluidName;
    }

}
