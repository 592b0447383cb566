// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** An item, or a block with its item. */
public interface ItemLike {
    Item asItem();
}
