/*
 * Puts a client-side alias on the name tag of rendered players. After vanilla fills the render
 * state, each player entity is registered with AliasManager and any alias replaces the state's
 * name tag.
 */
package dorritia.mixin;

import dorritia.AliasManager;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityRenderer.class)
public abstract class EntityRenderStateMixin {
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void clientsideAliasMenu$useClientAliasNameTag(
            Entity entity,
            EntityRenderState state,
            float partialTicks,
            CallbackInfo ci
    ) {
        if (entity instanceof Player player) {
            // getDisplayName is also hooked in PlayerNameMixin, so this third value may already be
            // the alias text.
            AliasManager.registerPlayer(player.getUUID(), player.getGameProfile().name(), player.getDisplayName().getString());
            // Running at TAIL puts this assignment after vanilla's own nameTag value, so the alias
            // wins; without an alias the vanilla tag stays.
            AliasManager.getAlias(player.getUUID()).ifPresent(alias -> state.nameTag = Component.literal(alias));
        }
    }
}
