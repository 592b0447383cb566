// Stand-in for the host (Jade 15).
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.config.IPluginConfig;

/** Runs on the client and adds tooltip lines from the accessor's server data. */
public interface IBlockComponentProvider {
    ResourceLocation getUid();
    void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config);
}
