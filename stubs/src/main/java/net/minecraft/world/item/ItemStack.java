// Stand-in for the host (Minecraft 1.21.1): item stacks.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ItemLike;

/** A count of an item, with its own components on top of the item's defaults. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, new LinkedHashMap<>());
    private final Item item;
    private int count;
    /** This stack's own values; a null value masks the item's default. */
    private final Map<DataComponentType<?>, Object> patch;

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> patch) {
        this.item = item;
        this.count = count;
        this.patch = patch;
    }

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this(item.asItem(), count, new LinkedHashMap<>()); }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return tag.contains(getItem()); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(int n) { return isEmpty() ? EMPTY : new ItemStack(item, n, new LinkedHashMap<>(patch)); }
    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    /** The translated name: item.ns.path or block.ns.path. */
    public Component getHoverName() { return Component.translatable(getItem().getDescriptionId()); }

    /** Takes up to n items off this stack into a new one. */
    public ItemStack split(int n) {
        ItemStack out = copyWithCount(Math.min(n, getCount()));
        shrink(out.getCount());
        return out;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return patch.containsKey(type) ? (T) patch.get(type) : getItem().components().get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T v = get(type);
        return v != null ? v : fallback;
    }

    public <T> T set(DataComponentType<? super T> type, T value) {
        T old = this.<T>cast(get(type));
        patch.put(type, value);
        return old;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (getItem().components().has(type)) patch.put(type, null);
        else patch.remove(type);
        return old;
    }

    @SuppressWarnings("unchecked")
    private <T> T cast(Object o) { return (T) o; }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && (a.isEmpty() || a.patch.equals(b.patch));
    }

    /** Saves id, count and the stack's own components (custom data and numbers). */
    public Tag save(HolderLookup.Provider registries, Tag prefix) {
        CompoundTag tag = prefix instanceof CompoundTag c ? c : new CompoundTag(), comps = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", getCount());
        patch.forEach((type, value) -> {
            if (value == null) comps.put("!" + type, new CompoundTag());
            else if (value instanceof CustomData d) comps.put(type.toString(), d.copyTag());
            else if (value instanceof Integer i) comps.putInt(type.toString(), i);
        });
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }

    /** The stack save wrote; EMPTY for an empty or unknown one. */
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        Item item = tag.contains("id") ? BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id"))) : null;
        if (item == null) return EMPTY;
        ItemStack s = new ItemStack(item, tag.contains("count") ? tag.getInt("count") : 1);
        CompoundTag comps = tag.getCompound("components");
        for (String k : comps.getAllKeys()) {
            boolean removed = k.startsWith("!");
            DataComponentType<?> type = DataComponentType.byName(removed ? k.substring(1) : k);
            if (type != null) s.patch.put(type, removed ? null
                    : comps.contains(k, Tag.TAG_COMPOUND) ? CustomData.of(comps.getCompound(k)) : (Object) comps.getInt(k));
        }
        return s;
    }

    @Override
    public String toString() { return getCount() + " " + getItem() + (patch.isEmpty() ? "" : " " + patch); }
}
