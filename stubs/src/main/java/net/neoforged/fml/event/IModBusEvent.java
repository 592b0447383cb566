// Stand-in for the host (NeoForge 21.1): marker of events posted on a mod's own bus.
package net.neoforged.fml.event;

/** Events that are posted on the mod bus rather than the game bus. */
public interface IModBusEvent {
}
