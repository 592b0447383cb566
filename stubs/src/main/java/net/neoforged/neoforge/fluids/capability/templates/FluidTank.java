// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.fluids.capability.templates;

import java.util.function.Predicate;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/** One tank of a capacity. */
public class FluidTank implements IFluidHandler {
    protected final Predicate<FluidStack> validator;
    protected FluidStack fluid = FluidStack.EMPTY;
    protected int capacity;

    public FluidTank(int capacity, Predicate<FluidStack> validator) {
        this.capacity = capacity;
        this.validator = validator;
    }

    public FluidTank setCapacity(int capacity) { this.capacity = capacity; return this; }
    public int getCapacity() { return capacity; }
    public int getFluidAmount() { return fluid.getAmount(); }

    public FluidTank readFromNBT(HolderLookup.Provider registries, CompoundTag nbt) {
        Fluid read = BuiltInRegistries.FLUID.get(ResourceLocation.parse(nbt.getString("FluidName")));
        fluid = read == null ? FluidStack.EMPTY : new FluidStack(read, nbt.getInt("Amount"));
        return this;
    }

    /**
     * Writes only the fluid name and amount under these keys, while NeoForge's tank saves the
     * whole FluidStack, so saved tanks differ.
     */
    public CompoundTag writeToNBT(HolderLookup.Provider registries, CompoundTag nbt) {
        if (!fluid.isEmpty()) {
            nbt.putString("FluidName", BuiltInRegistries.FLUID.getKey(fluid.getFluid()).toString());
            nbt.putInt("Amount", fluid.getAmount());
        }
        return nbt;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !validator.test(resource) || !fluid.isEmpty() && fluid.getFluid() != resource.getFluid()) return 0;
        int filled = Math.max(0, Math.min(capacity - fluid.getAmount(), resource.getAmount()));
        if (action == FluidAction.EXECUTE && filled > 0) {
            fluid = resource.copyWithAmount(fluid.getAmount() + filled);
            onContentsChanged();
        }
        return filled;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        int drained = Math.min(maxDrain, fluid.getAmount());
        FluidStack stack = fluid.copyWithAmount(drained);
        if (action == FluidAction.EXECUTE && drained > 0) {
            fluid = fluid.copyWithAmount(fluid.getAmount() - drained);
            onContentsChanged();
        }
        return stack;
    }

    protected void onContentsChanged() {}
}
