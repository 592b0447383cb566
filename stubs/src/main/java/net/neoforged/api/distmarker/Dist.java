// Stand-in for the host (NeoForge 21.1): the physical side the game runs on.
package net.neoforged.api.distmarker;

/** The physical side: a client with a screen, or a dedicated server. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
