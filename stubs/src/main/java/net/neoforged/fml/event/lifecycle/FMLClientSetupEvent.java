// Stand-in for the host (NeoForge 21.1): the client setup event.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted on the mod bus once, on the client, after registration. */
public class FMLClientSetupEvent extends Event implements IModBusEvent {
}
