// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.items;

import java.util.Arrays;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** An array-backed item handler with NeoForge's rules. */
public class ItemStackHandler implements IItemHandler {
    protected ItemStack[] stacks;

    public ItemStackHandler(int size) { stacks = new ItemStack[size]; Arrays.fill(stacks, ItemStack.EMPTY); }
    public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; onContentsChanged(slot); }
    @Override public int getSlots() { return stacks.length; }
    @Override public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = stacks[slot];
        int moved = Math.min(Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - existing.getCount(), stack.getCount());
        if (moved <= 0 || !isItemValid(slot, stack) || !existing.isEmpty() && !ItemStack.isSameItemSameComponents(stack, existing)) return stack;
        if (!simulate) {
            // Stores a copy, while NeoForge keeps the given stack itself when all of it fits.
            if (existing.isEmpty()) stacks[slot] = stack.copyWithCount(moved);
            else existing.grow(moved);
            onContentsChanged(slot);
        }
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks[slot];
        int taken = Math.min(Math.min(amount, existing.getMaxStackSize()), existing.getCount());
        if (taken <= 0) return ItemStack.EMPTY;
        if (!simulate) {
            int left = existing.getCount() - taken;
            stacks[slot] = left == 0 ? ItemStack.EMPTY : existing.copyWithCount(left);
            onContentsChanged(slot);
        }
        return existing.copyWithCount(taken);
    }

    @Override public int getSlotLimit(int slot) { return 99; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }

    /**
     * Keys each non-empty slot by its index, while NeoForge writes an Items list with Slot tags
     * and a Size.
     */
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag nbt = new CompoundTag();
        for (int i = 0; i < stacks.length; i++) if (!stacks[i].isEmpty()) nbt.put(String.valueOf(i), stacks[i].save(provider, new CompoundTag()));
        return nbt;
    }

    /**
     * Keeps the current size, while NeoForge resizes to the saved Size.
     */
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        for (int i = 0; i < stacks.length; i++) stacks[i] = ItemStack.parseOptional(provider, nbt.getCompound(String.valueOf(i)));
    }

    protected void onContentsChanged(int slot) {}
}
