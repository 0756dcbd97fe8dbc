package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

/** Stand-in for Minecraft's MinecraftServer. */
public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);

    public PlayerList getPlayerList() {
        return this.playerList;
    }

    /**
     * Runs inline; Minecraft's server uses its own thread.
     */
    public void execute(Runnable task) {
        task.run();
    }
}
