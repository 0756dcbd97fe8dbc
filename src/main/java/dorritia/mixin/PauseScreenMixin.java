/*
 * Adds a Player Names button to the top-right corner of the pause screen, which opens
 * AliasMenuScreen and hands it the current pause screen. The mixin extends Screen so it can reach
 * width and addRenderableWidget.
 */
package dorritia.mixin;

import dorritia.AliasMenuScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PauseScreen.class)
public abstract class PauseScreenMixin extends Screen {
    protected PauseScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void clientsideAliasMenu$addAliasButton(CallbackInfo ci) {
        // No button is added while there is no local player.
        if (Minecraft.getInstance().player == null) {
            return;
        }

        int buttonWidth = 98;
        // Right-aligned with an 8-pixel margin: on a 427-wide screen, x = 427 - 98 - 8 = 321.
        int x = this.width - buttonWidth - 8;
        int y = 8;

        this.addRenderableWidget(Button.builder(Component.literal("Player Names"), button -> {
            Minecraft.getInstance().setScreen(new AliasMenuScreen(this));
        }).bounds(x, y, buttonWidth, 20).build());
    }
}
