// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;

/** Fluid tanks. */
public interface IFluidHandler {
    /** Whether a change is done or only simulated. */
    enum FluidAction { EXECUTE, SIMULATE }

    int fill(FluidStack resource, FluidAction action);

    FluidStack drain(int maxDrain, FluidAction action);
}
