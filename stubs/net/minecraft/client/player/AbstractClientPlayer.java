package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's AbstractClientPlayer. */
public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(GameProfile gameProfile) {
        super(gameProfile);
    }
}
