// Stand-in for the host (NeoForge 21.1).
package net.neoforged.fml.config;

/** A config's specification. */
public interface IConfigSpec {}
