// Stand-in for the host (Jade 15).
package snownee.jade.api;

import net.minecraft.world.level.block.Block;

/** Takes the providers that add tooltip lines for blocks of a class. */
public interface IWailaClientRegistration {
    void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass);
}
