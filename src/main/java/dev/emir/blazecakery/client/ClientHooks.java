/*
 * Opens the gantry home picker for a UPS position, replacing whatever screen the client shows.
 */
package dev.emir.blazecakery.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/** Client-only helpers. */
public class ClientHooks {
    public static void openGantryUpsScreen(BlockPos upsPos) {
        Minecraft.getInstance().setScreen(new GantryUpsScreen(upsPos));
    }
}
