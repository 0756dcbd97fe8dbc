package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.PlayerTeam;

/** Stand-in for Minecraft's PlayerInfo. */
public class PlayerInfo {
    private final GameProfile profile;
    private final Component tabListDisplayName;
    private final PlayerTeam team;

    public PlayerInfo(GameProfile profile, Component tabListDisplayName, PlayerTeam team) {
        this.profile = profile;
        this.tabListDisplayName = tabListDisplayName;
        this.team = team;
    }

    public GameProfile getProfile() {
        return this.profile;
    }

    public Component getTabListDisplayName() {
        return this.tabListDisplayName;
    }

    public PlayerTeam getTeam() {
        return this.team;
    }
}
