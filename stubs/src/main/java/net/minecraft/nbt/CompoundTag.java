// Stand-in for the host (Minecraft 1.21.1): NBT compounds.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named values; getters give 0, "" or an empty tag when a key is absent or of another type. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }
    public Tag put(String key, Tag tag) { return values.put(key, tag) instanceof Tag old ? old : null; }
    public void putInt(String key, int v) { values.put(key, v); }
    public void putLong(String key, long v) { values.put(key, v); }
    public void putFloat(String key, float v) { values.put(key, v); }
    public void putString(String key, String v) { values.put(key, v); }
    /** Booleans are bytes in NBT. */
    public void putBoolean(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }
    public int getInt(String key) { return number(key).intValue(); }
    public long getLong(String key) { return number(key).longValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public boolean getBoolean(String key) { return number(key).byteValue() != 0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public boolean contains(String key) { return values.containsKey(key); }
    public void remove(String key) { values.remove(key); }
    public boolean isEmpty() { return values.isEmpty(); }
    public Set<String> getAllKeys() { return values.keySet(); }

    /** The list under key when its elements are of the given type (or it is empty). */
    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag();
    }

    /** 99 matches any number, as in vanilla. */
    public boolean contains(String key, int type) {
        Object v = values.get(key);
        int id = v instanceof Tag t ? t.getId() : v instanceof Byte ? TAG_BYTE : v instanceof Integer ? TAG_INT
                : v instanceof Long ? TAG_LONG : v instanceof Float ? TAG_FLOAT : v instanceof String ? TAG_STRING : 0;
        return id == type || type == 99 && v instanceof Number;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.copy() : v));
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
