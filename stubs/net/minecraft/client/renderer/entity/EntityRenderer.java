package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's EntityRenderer. */
public class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    /**
     * Always sets nameTag; Minecraft checks shouldShowName.
     */
    public void extractRenderState(T entity, S state, float partialTick) {
        state.nameTag = entity.getDisplayName();
    }
}
