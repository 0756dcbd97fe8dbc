package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.List;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ClientPacketListener: server is its server if that runs in this process with the mod, else null. */
public class ClientPacketListener {
    public final MinecraftServer server;
    private final List<PlayerInfo> onlinePlayers;

    public ClientPacketListener(MinecraftServer server, List<PlayerInfo> onlinePlayers) {
        this.server = server;
        this.onlinePlayers = onlinePlayers;
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return this.onlinePlayers;
    }
}
