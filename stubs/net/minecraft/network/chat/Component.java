package net.minecraft.network.chat;

/** Stand-in for Minecraft's Component. */
public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    String getString();

    Style getStyle();
}
