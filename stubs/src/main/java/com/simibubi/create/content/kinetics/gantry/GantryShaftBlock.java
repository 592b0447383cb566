// Stand-in for the host (Create 6).
package com.simibubi.create.content.kinetics.gantry;

import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;

/** A shaft whose FACING axis is the line a gantry moves along. */
public class GantryShaftBlock extends ShaftBlock {
    public GantryShaftBlock(Properties properties) { super(properties); }
}
