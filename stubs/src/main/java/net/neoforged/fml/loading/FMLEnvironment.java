// Stand-in for the host (NeoForge 21.1).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** Where the game runs. */
public class FMLEnvironment {
    /** Not final: the stand-in loader sets it. */
    public static Dist dist = Dist.CLIENT;
}
