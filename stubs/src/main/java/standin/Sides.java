// Stand-in for the host: the game's server and client sides.
package standin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The server and client level and their players. */
public final class Sides {
    public static Level server;
    public static Level client;
    public static Player serverPlayer;
    public static Player clientPlayer;

    private Sides() {}
}
