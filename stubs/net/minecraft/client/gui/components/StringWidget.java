package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's StringWidget. */
public class StringWidget extends AbstractWidget {
    /**
     * Height and font are ignored here.
     */
    public StringWidget(int x, int y, int width, int height, Component message, Font font) {
        super(x, y, width, message);
    }
}
