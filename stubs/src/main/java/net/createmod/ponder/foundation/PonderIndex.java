// Stand-in for the host (Ponder 1.0).
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;

import net.createmod.ponder.api.registration.PonderPlugin;

/** Keeps the plugins mods add during client setup. */
public class PonderIndex {
    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();

    public static void addPlugin(PonderPlugin plugin) { PLUGINS.add(plugin); }

    /** Stand-in: the added plugins, in order. */
    public static List<PonderPlugin> plugins() { return PLUGINS; }
}
