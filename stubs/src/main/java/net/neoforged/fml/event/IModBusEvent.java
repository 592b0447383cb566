// Stand-in for the host (NeoForge 21.1).
package net.neoforged.fml.event;

/** Events posted on the mod bus. */
public interface IModBusEvent {}
