// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

/** What a payload handler is given. */
public interface IPayloadContext {
    Player player();

    /** Delivery runs on the server's only thread, so work runs at once. */
    default CompletableFuture<Void> enqueueWork(Runnable task) {
        task.run();
        return CompletableFuture.completedFuture(null);
    }
}
