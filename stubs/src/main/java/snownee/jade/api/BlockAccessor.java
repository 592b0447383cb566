// Stand-in for the host (Jade 15): what a provider is told about the looked-at block.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The looked-at block entity (of the side the provider runs on) and the data the server sent. */
public class BlockAccessor {
    private final BlockEntity blockEntity;
    private final CompoundTag serverData;

    public BlockAccessor(BlockEntity blockEntity, CompoundTag serverData) {
        this.blockEntity = blockEntity;
        this.serverData = serverData;
    }

    public BlockEntity getBlockEntity() {
        return blockEntity;
    }

    public CompoundTag getServerData() {
        return serverData;
    }
}
