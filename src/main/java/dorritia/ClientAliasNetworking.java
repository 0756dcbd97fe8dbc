/*
 * Connects the client to the alias sync channel: full alias maps received from the server replace
 * local state, and local edits are sent only when the server accepts the set-alias payload. When
 * the server does not, edits stay local to AliasManager.
 */
package dorritia;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;

public final class ClientAliasNetworking {
    private ClientAliasNetworking() {
    }

    public static void registerReceivers() {
        // The replacement is queued with execute so it runs as a client task rather than directly
        // inside the handler.
        ClientPlayNetworking.registerGlobalReceiver(AliasPackets.SyncAliasesPayload.TYPE, (payload, context) ->
                context.client().execute(() -> AliasManager.replaceAliases(payload.aliases()))
        );
    }

    public static boolean canUseServerSync() {
        return Minecraft.getInstance().getConnection() != null
                && ClientPlayNetworking.canSend(AliasPackets.SetAliasPayload.TYPE);
    }

    public static void sendAlias(UUID playerId, String alias) {
        if (canUseServerSync()) {
            ClientPlayNetworking.send(new AliasPackets.SetAliasPayload(playerId, alias));
        }
    }
}
