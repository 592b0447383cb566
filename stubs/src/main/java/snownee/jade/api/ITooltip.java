// Stand-in for the host (Jade 15).
package snownee.jade.api;

import net.minecraft.network.chat.Component;

/** The lines of the tooltip being built. */
public interface ITooltip {
    void add(Component line);
}
