// Stand-in for the host (NeoForge 21.1): helpers over item handlers.
package net.neoforged.neoforge.items;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Stacking inserts and handing items to players. */
public class ItemHandlerHelper {
    /**
     * Inserts into slots already holding the same item first, then into empty slots; returns the
     * remainder.
     */
    public static ItemStack insertItemStacked(@Nullable IItemHandler inventory, ItemStack stack, boolean simulate) {
        if (inventory == null || stack.isEmpty()) {
            return stack;
        }
        if (stack.getMaxStackSize() > 1) {
            for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++) {
                ItemStack slotStack = inventory.getStackInSlot(i);
                if (!slotStack.isEmpty() && ItemStack.isSameItemSameComponents(slotStack, stack)) {
                    stack = inventory.insertItem(i, stack, simulate);
                }
            }
        }
        // Unstackable items and the rest of a stackable one go into the empty slots.
        for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++) {
            if (inventory.getStackInSlot(i).isEmpty()) {
                stack = inventory.insertItem(i, stack, simulate);
            }
        }
        return stack;
    }

    /** Puts the stack into the player's inventory and drops what does not fit at the player. */
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        Level level = player.level();
        // Inventories are authoritative on the server; the client learns of the change from it.
        if (stack.isEmpty() || level.isClientSide) {
            return;
        }
        // The inventory takes what fits out of the stack; the rest is dropped.
        player.getInventory().add(stack);
        if (!stack.isEmpty()) {
            level.addFreshEntity(new ItemEntity(level, player.getX(), player.getY() + 0.5, player.getZ(), stack));
        }
    }
}
