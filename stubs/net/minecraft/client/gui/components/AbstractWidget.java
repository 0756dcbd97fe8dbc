package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's AbstractWidget. */
public abstract class AbstractWidget {
    private final int x;
    private final int y;
    private final int width;
    private final Component message;

    /**
     * Takes no height, unlike Minecraft's widget, which also stores one.
     */
    protected AbstractWidget(int x, int y, int width, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.message = message;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public Component getMessage() {
        return this.message;
    }
}
