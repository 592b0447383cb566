// Stand-in for the host (NeoForge 21.1): the loading environment.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** Where the game runs. */
public class FMLEnvironment {
    /** Not final here: the stand-in loader sets it before it constructs the mod. */
    public static Dist dist = Dist.CLIENT;
}
