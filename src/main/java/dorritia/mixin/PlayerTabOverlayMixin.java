/*
 * Shows a client-side alias in the tab list. Before vanilla builds a player's tab name, the
 * profile id, profile name and any tab-list name are registered with AliasManager. An alias, if
 * present, becomes the returned name and vanilla is skipped.
 */
package dorritia.mixin;

import dorritia.AliasManager;

import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.PlayerTeam;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerTabOverlay.class)
public abstract class PlayerTabOverlayMixin {
    @Inject(method = "getNameForDisplay", at = @At("HEAD"), cancellable = true)
    private void clientsideAliasMenu$useClientAlias(PlayerInfo info, CallbackInfoReturnable<Component> cir) {
        // getTabListDisplayName can be null, so null is passed in that case rather than calling
        // getString on it.
        AliasManager.registerPlayer(
                info.getProfile().id(),
                info.getProfile().name(),
                info.getTabListDisplayName() == null ? null : info.getTabListDisplayName().getString()
        );

        AliasManager.getAlias(info.getProfile().id())
                .ifPresent(alias -> cir.setReturnValue(PlayerTeam.formatNameForTeam(
                        info.getTeam(),
                        Component.literal(alias)
                )));
    }
}
