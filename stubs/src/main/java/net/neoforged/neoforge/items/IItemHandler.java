// Stand-in for the host (NeoForge 21.1): an inventory seen slot by slot.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

/** Slots that can be inserted into and extracted from, with a simulate flag for dry runs. */
public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Returns what was not inserted (the input itself when nothing was). */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
