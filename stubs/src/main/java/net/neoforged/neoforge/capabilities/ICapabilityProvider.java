// Stand-in for the host (NeoForge 21.1): supplies a capability for one object.
package net.neoforged.neoforge.capabilities;

import org.jetbrains.annotations.Nullable;

/** Gives the capability of {@code object} for {@code context}, or null when it has none. */
@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    @Nullable
    T getCapability(O object, C context);
}
