// Stand-in for the host (Jade 15).
package snownee.jade.api.config;

/** The player's Jade settings; the stand-in has none, so every provider is on. */
public interface IPluginConfig {}
