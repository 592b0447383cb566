// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

/** Keeps the client extensions each fluid type is given. */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private final Map<FluidType, IClientFluidTypeExtensions> fluidTypes = new LinkedHashMap<>();

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... types) {
        for (FluidType type : types) fluidTypes.put(type, extensions);
    }

    /** Stand-in: what was registered, by fluid type. */
    public Map<FluidType, IClientFluidTypeExtensions> fluidTypes() { return fluidTypes; }
}
