// Stand-in for the host (Jade 15).
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** Runs on the server and writes what the client's tooltip needs. */
public interface IServerDataProvider<T> {
    ResourceLocation getUid();
    void appendServerData(CompoundTag data, T accessor);
}
