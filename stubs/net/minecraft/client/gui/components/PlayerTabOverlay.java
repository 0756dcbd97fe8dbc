package net.minecraft.client.gui.components;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.PlayerTeam;

/** Stand-in for Minecraft's PlayerTabOverlay. */
public class PlayerTabOverlay {
    /**
     * Spectator styling from Minecraft's tab list is absent here.
     */
    public Component getNameForDisplay(PlayerInfo info) {
        return info.getTabListDisplayName() != null
                ? info.getTabListDisplayName()
                : PlayerTeam.formatNameForTeam(info.getTeam(), Component.literal(info.getProfile().name()));
    }
}
