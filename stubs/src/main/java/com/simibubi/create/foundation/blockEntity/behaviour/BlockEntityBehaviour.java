// Stand-in for the host (Create 6).
package com.simibubi.create.foundation.blockEntity.behaviour;

/** Logic attached to a smart block entity; the stand-in has none. */
public abstract class BlockEntityBehaviour {}
