package net.minecraft.server.permissions;

/** Stand-in for Minecraft's PermissionSet. */
public interface PermissionSet {
    boolean hasPermission(Permission permission);
}
