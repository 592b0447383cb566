// Stand-in for the host (Jade 15).
package snownee.jade.api;

/** A mod's Jade plugin: register runs on both sides, registerClient on the client. */
public interface IWailaPlugin {
    void register(IWailaCommonRegistration registration);
    void registerClient(IWailaClientRegistration registration);
}
