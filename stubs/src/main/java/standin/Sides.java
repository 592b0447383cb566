// Stand-in for the host: the loaded world's two sides, which the real game keeps in its server and client.
package standin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The server and client level and their players, set by the launcher once the mod is loaded. */
public final class Sides {
    public static Level server;
    public static Level client;
    public static Player serverPlayer;
    public static Player clientPlayer;

    private Sides() {
    }
}
