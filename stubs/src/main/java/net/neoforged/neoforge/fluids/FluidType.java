// Stand-in for the host (NeoForge 21.1): the physical kind of a fluid.
package net.neoforged.neoforge.fluids;

/** What a fluid's source and flowing forms share. */
public class FluidType {
    public final Properties properties;

    public FluidType(Properties properties) {
        this.properties = properties;
    }

    /** Density and viscosity; water's values are the defaults. */
    public static final class Properties {
        public int density = 1000;
        public int viscosity = 1000;

        public static Properties create() {
            return new Properties();
        }

        public Properties density(int density) {
            this.density = density;
            return this;
        }

        public Properties viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }
    }
}
