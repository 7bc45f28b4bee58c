// Stand-in for Forge 1.12.2's net.minecraftforge.fluids.FluidRegistry (fluids by unique name).
package net.minecraftforge.fluids;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FluidRegistry {
    private static final Map<String, Fluid> FLUIDS = new ConcurrentHashMap<>();

    public static boolean registerFluid(Fluid fluid) {
        return FLUIDS.putIfAbsent(fluid.getName(), fluid) == null;
    }

    public static Fluid getFluid(String fluidName) {
        return FLUIDS.get(fluidName);
    }
}
