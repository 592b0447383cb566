// Stand-in for the host (NeoForge 21.1): what a config file is built from.
package net.neoforged.fml.config;

/** A config's specification; ModConfigSpec is the one implementation used here. */
public interface IConfigSpec {
}
