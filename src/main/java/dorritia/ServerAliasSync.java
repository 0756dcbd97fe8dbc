/*
 * Runs the server side of alias sync. It accepts set-alias requests, updates the server's
 * AliasManager, applies aliases as visible custom names on online players, and pushes the full
 * alias map to every client that can receive it. A joining player also triggers the same reapply
 * and receives the current map. Aliases exist only in AliasManager's in-memory map, shared with
 * whatever else in the process uses it.
 */
package dorritia;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public final class ServerAliasSync {
    private ServerAliasSync() {
    }

    public static void register() {
        ServerPlayNetworking.registerGlobalReceiver(AliasPackets.SetAliasPayload.TYPE, (payload, context) ->
                context.server().execute(() -> {
                    // A player may change only their own alias unless they hold the gamemaster
                    // command permission; other requests are silently ignored.
                    if (!payload.playerId().equals(context.player().getUUID())
                            && !context.player().permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
                        return;
                    }
                    AliasManager.setAlias(payload.playerId(), payload.alias());
                    // Visible custom names are updated first, and then every client receives the
                    // new full map.
                    applyVisibleNametags(context.server());
                    broadcast(context.server());
                })
        );

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Reapplies custom names so the joining player's stored alias shows on their entity,
            // then sends them the full map.
            applyVisibleNametags(server);
            sendTo(handler.player);
        });
    }

    private static void broadcast(MinecraftServer server) {
        // A single snapshot payload is built once and sent to every online player.
        AliasPackets.SyncAliasesPayload payload = new AliasPackets.SyncAliasesPayload(AliasManager.aliasesSnapshot());

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            sendTo(player, payload);
        }
    }

    private static void sendTo(ServerPlayer player) {
        sendTo(player, new AliasPackets.SyncAliasesPayload(AliasManager.aliasesSnapshot()));
    }

    private static void sendTo(ServerPlayer player, AliasPackets.SyncAliasesPayload payload) {
        // Players whose client has not registered the sync payload are skipped, so clients without
        // the mod receive nothing.
        if (ServerPlayNetworking.canSend(player, AliasPackets.SyncAliasesPayload.TYPE)) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    private static void applyVisibleNametags(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Players with no alias have their custom name cleared and hidden, so a reset removes
            // a previously set name.
            AliasManager.getAlias(player.getUUID()).ifPresentOrElse(alias -> {
                player.setCustomName(Component.literal(alias));
                player.setCustomNameVisible(true);
            }, () -> {
                player.setCustomName(null);
                player.setCustomNameVisible(false);
            });
        }
    }
}
