package net.minecraft.server.permissions;

/** Stand-in for Minecraft's Permission. */
public interface Permission {
}
