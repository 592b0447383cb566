// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

/** The kind of an entity. */
public final class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("minecraft:item");
    public static final EntityType<Player> PLAYER = new EntityType<>("minecraft:player");
    private final String id;

    /**
     * Only an id is kept, unlike Minecraft's EntityType.
     */
    public EntityType(String id) { this.id = id; }

    @Override public String toString() { return id; }
}
