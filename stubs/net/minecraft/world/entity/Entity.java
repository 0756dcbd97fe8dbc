package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Entity. */
public class Entity {
    private final UUID uuid;
    private Component customName;
    private boolean customNameVisible;

    public Entity(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    /**
     * Just the custom name, null when unset; Minecraft falls back to the type name.
     */
    public Component getDisplayName() {
        return this.customName;
    }

    public Component getCustomName() {
        return this.customName;
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    public boolean isCustomNameVisible() {
        return this.customNameVisible;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }
}
