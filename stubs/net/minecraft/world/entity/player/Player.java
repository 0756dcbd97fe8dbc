package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.scores.PlayerTeam;

/** Stand-in for Minecraft's Player. */
public class Player extends Entity {
    private final GameProfile gameProfile;
    /**
     * Set directly here; Minecraft looks the team up on the scoreboard.
     */
    public PlayerTeam team;

    public Player(GameProfile gameProfile) {
        super(gameProfile.id());
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() {
        return this.gameProfile;
    }

    public Component getName() {
        return Component.literal(this.gameProfile.name());
    }

    @Override
    public Component getDisplayName() {
        return PlayerTeam.formatNameForTeam(this.team, this.getName());
    }
}
