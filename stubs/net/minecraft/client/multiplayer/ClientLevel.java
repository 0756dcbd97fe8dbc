package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;

/** Stand-in for Minecraft's ClientLevel. */
public class ClientLevel {
    private final List<AbstractClientPlayer> players;

    public ClientLevel(List<AbstractClientPlayer> players) {
        this.players = players;
    }

    public List<AbstractClientPlayer> players() {
        return this.players;
    }
}
