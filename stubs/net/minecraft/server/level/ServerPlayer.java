package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's ServerPlayer: the host (its client runs in this process) has every permission. */
public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(GameProfile gameProfile) {
        super(gameProfile);
    }

    public PermissionSet permissions() {
        return permission -> this.connection.client != null;
    }
}
