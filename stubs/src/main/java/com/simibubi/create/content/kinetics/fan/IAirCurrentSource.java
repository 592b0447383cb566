// Stand-in for the host (Create 6).
package com.simibubi.create.content.kinetics.fan;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** The owner of an {@link AirCurrent}: where it starts and how far it reaches. */
public interface IAirCurrentSource {
    Level getAirCurrentWorld();

    BlockPos getAirCurrentPos();

    float getMaxDistance();
}
