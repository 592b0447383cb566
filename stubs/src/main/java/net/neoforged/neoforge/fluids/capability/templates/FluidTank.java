// Stand-in for the host (NeoForge 21.1): a single fluid tank.
package net.neoforged.neoforge.fluids.capability.templates;

import java.util.function.Predicate;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/** One tank of a capacity that accepts the fluids its validator allows. */
public class FluidTank implements IFluidHandler {
    protected final Predicate<FluidStack> validator;
    protected FluidStack fluid = FluidStack.EMPTY;
    protected int capacity;

    public FluidTank(int capacity, Predicate<FluidStack> validator) {
        this.capacity = capacity;
        this.validator = validator;
    }

    public FluidTank setCapacity(int capacity) {
        this.capacity = capacity;
        return this;
    }

    public int getCapacity() {
        return this.capacity;
    }

    public FluidStack getFluid() {
        return this.fluid;
    }

    public int getFluidAmount() {
        return this.fluid.getAmount();
    }

    public FluidTank readFromNBT(HolderLookup.Provider registries, CompoundTag nbt) {
        this.fluid = FluidStack.parseOptional(registries, nbt.getCompound("Fluid"));
        return this;
    }

    public CompoundTag writeToNBT(HolderLookup.Provider registries, CompoundTag nbt) {
        if (!this.fluid.isEmpty()) {
            nbt.put("Fluid", this.fluid.save(registries));
        }
        return nbt;
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return this.fluid;
    }

    @Override
    public int getTankCapacity(int tank) {
        return this.capacity;
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        return this.validator.test(stack);
    }

    /** Fills up to the free space, only with a valid fluid that matches what the tank holds. */
    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !this.validator.test(resource)
            || !this.fluid.isEmpty() && !FluidStack.isSameFluid(this.fluid, resource)) {
                return 0;
            }
        int filled = Math.max(0, Math.min(this.capacity - this.fluid.getAmount(), resource.getAmount()));
        if (action.execute() && filled > 0) {
            if (this.fluid.isEmpty()) {
                this.fluid = resource.copyWithAmount(filled);
            } else {
                this.fluid.grow(filled);
            }
            this.onContentsChanged();
        }
        return filled;
    }

    /** Drains only the fluid the tank holds. */
    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !FluidStack.isSameFluid(resource, this.fluid)) {
            return FluidStack.EMPTY;
        }
        return this.drain(resource.getAmount(), action);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        int drained = Math.min(maxDrain, this.fluid.getAmount());
        FluidStack stack = this.fluid.copyWithAmount(drained);
        if (action.execute() && drained > 0) {
            this.fluid.shrink(drained);
            // An emptied tank holds the empty stack again, so it takes any valid fluid next.
            if (this.fluid.isEmpty()) {
                this.fluid = FluidStack.EMPTY;
            }
            this.onContentsChanged();
        }
        return stack;
    }

    protected void onContentsChanged() {
    }
}
