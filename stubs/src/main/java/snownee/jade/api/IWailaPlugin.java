// Stand-in for the host (Jade 15): a mod's Jade plugin.
package snownee.jade.api;

/** Jade calls register on both sides and registerClient on the client. */
public interface IWailaPlugin {
    default void register(IWailaCommonRegistration registration) {
    }

    default void registerClient(IWailaClientRegistration registration) {
    }
}
