// Stand-in for the host (Jade 15): the tooltip being built.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

/** Lines of the tooltip Jade shows. */
public interface ITooltip {
    void add(Component line);
}
