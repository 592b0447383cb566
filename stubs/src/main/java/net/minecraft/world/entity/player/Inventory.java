// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The 36 main slots of a player. */
public class Inventory {
    /**
     * Minecraft's armor and offhand slots are absent here.
     */
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (ItemStack s : items)
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(Math.max(0, n));
                stack.shrink(Math.max(0, n));
            }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++)
            if (items.get(i).isEmpty()) items.set(i, stack.split(stack.getMaxStackSize()));
        return stack.getCount() < before;
    }

    public int countItem(Item item) { return items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum(); }
}
