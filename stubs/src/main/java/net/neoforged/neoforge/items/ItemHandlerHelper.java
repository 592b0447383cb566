// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.items;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Item handler helpers. */
public class ItemHandlerHelper {
    /**
     * A null inventory throws here, while NeoForge returns the stack unchanged.
     */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++) {
                ItemStack slotStack = inventory.getStackInSlot(i);
                boolean merge = !slotStack.isEmpty() && ItemStack.isSameItemSameComponents(slotStack, stack);
                if (pass == 0 ? merge : slotStack.isEmpty()) stack = inventory.insertItem(i, stack, simulate);
            }
        }
        return stack;
    }

    public static void giveItemToPlayer(Player player, ItemStack stack) {
        player.getInventory().add(stack);
        if (!stack.isEmpty()) {
            player.level().addFreshEntity(
                new ItemEntity(player.level(), player.getX(), player.getY() + 0.5, player.getZ(), stack));
        }
    }
}
