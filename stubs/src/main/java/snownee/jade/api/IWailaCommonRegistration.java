// Stand-in for the host (Jade 15).
package snownee.jade.api;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Takes the providers that write server data for block entities of a class. */
public interface IWailaCommonRegistration {
    void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> blockEntityClass);
}
