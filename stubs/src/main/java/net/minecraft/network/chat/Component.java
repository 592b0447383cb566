// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.network.chat;

/** A piece of text, literal or translated. */
public interface Component {
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
