// Stand-in for the host (Minecraft 1.21.1): NBT lists.
package net.minecraft.nbt;

import java.util.ArrayList;

/** A list of tags. */
public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override
    public ListTag copy() {
        ListTag c = new ListTag();
        forEach(t -> c.add(t.copy()));
        return c;
    }
}
