/*
 * Replaces a player's name and display name with a client-side alias. Both HEAD hooks first
 * register the player's UUID and profile name with AliasManager. When an alias exists, they set a
 * literal return value, which cancels the vanilla method. Without an alias, vanilla runs
 * unchanged.
 */
package dorritia.mixin;

import dorritia.AliasManager;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerNameMixin {
    @Inject(method = "getName", at = @At("HEAD"), cancellable = true)
    private void clientsideAliasMenu$useClientAliasForName(CallbackInfoReturnable<Component> cir) {
        // This mixin is applied onto Player, so the instance is a Player at runtime
        Player player = (Player) (Object) this;
        // Only the two-argument form fits here, since reading the display name would call
        // getDisplayName and re-enter the hook below.
        AliasManager.registerPlayer(player.getUUID(), player.getGameProfile().name());

        AliasManager.getAlias(player.getUUID())
                .ifPresent(alias -> cir.setReturnValue(Component.literal(alias)));
    }

    @Inject(method = "getDisplayName", at = @At("HEAD"), cancellable = true)
    private void clientsideAliasMenu$useClientAliasForDisplayName(CallbackInfoReturnable<Component> cir) {
        Player player = (Player) (Object) this;
        AliasManager.registerPlayer(player.getUUID(), player.getGameProfile().name());

        AliasManager.getAlias(player.getUUID())
                .ifPresent(alias -> cir.setReturnValue(Component.literal(alias)));
    }
}
