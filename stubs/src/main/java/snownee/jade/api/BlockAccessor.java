// Stand-in for the host (Jade 15).
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The looked-at block entity and the data the server sent. */
public record BlockAccessor(BlockEntity getBlockEntity, CompoundTag getServerData) {}
