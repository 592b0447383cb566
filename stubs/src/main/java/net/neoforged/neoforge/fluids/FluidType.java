// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.fluids;

/** The kind of a fluid. */
public class FluidType {
    public FluidType(Properties properties) {}

    /** A fluid type's physics, which nothing here uses. */
    public static final class Properties {
        public static Properties create() { return new Properties(); }
        public Properties density(int density) { return this; }
        public Properties viscosity(int viscosity) { return this; }
    }
}
