// Stand-in for the host (NeoForge 21.1).
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted on the client after registration. */
public class FMLClientSetupEvent extends Event implements IModBusEvent {}
