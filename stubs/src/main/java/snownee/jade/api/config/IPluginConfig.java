// Stand-in for the host (Jade 15): the player's Jade settings.
package snownee.jade.api.config;

/** Settings of the plugins; the stand-in has none, so every provider is on. */
public interface IPluginConfig {
}
