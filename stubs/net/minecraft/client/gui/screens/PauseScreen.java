package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's PauseScreen. */
public class PauseScreen extends Screen {
    public PauseScreen() {
        super(Component.literal("Game Menu"));
    }

    /**
     * Adds no buttons, unlike Minecraft's.
     */
    @Override
    protected void init() {
    }
}
