package net.minecraft.server.permissions;

/** Stand-in for Minecraft's Permissions. */
public class Permissions {
    public static final Permission COMMANDS_GAMEMASTER = new Permission() { };
}
