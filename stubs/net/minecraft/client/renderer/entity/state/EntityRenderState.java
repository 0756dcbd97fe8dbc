package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's EntityRenderState. */
public class EntityRenderState {
    public Component nameTag;
}
