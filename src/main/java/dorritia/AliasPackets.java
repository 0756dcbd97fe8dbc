/*
 * Defines the two network payloads and their wire formats: a client-to-server request to set one
 * player's alias, and a server-to-client map of all aliases. Every alias string written is
 * sanitized and length-limited on both write and read. The sync payload caps how many entries are
 * written and how many are read.
 */
package dorritia;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class AliasPackets {
    private AliasPackets() {
    }

    public record SetAliasPayload(UUID playerId, String alias) implements CustomPacketPayload {
        public static final Type<SetAliasPayload> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath(ClientsideAliasMenu.MOD_ID, "set_alias")
        );

        public static final StreamCodec<RegistryFriendlyByteBuf, SetAliasPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    buffer.writeUUID(payload.playerId());
                    // Sanitizing first keeps the string within the MAX_ALIAS_LENGTH limit that
                    // writeUtf enforces, even when a caller passes untrimmed or overlong input.
                    buffer.writeUtf(AliasManager.sanitize(payload.alias()), AliasManager.MAX_ALIAS_LENGTH);
                },
                buffer -> new SetAliasPayload(buffer.readUUID(), buffer.readUtf(AliasManager.MAX_ALIAS_LENGTH))
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record SyncAliasesPayload(Map<UUID, String> aliases) implements CustomPacketPayload {
        private static final int MAX_SYNCED_ALIASES = 1024;

        public static final Type<SyncAliasesPayload> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath(ClientsideAliasMenu.MOD_ID, "sync_aliases")
        );

        public static final StreamCodec<RegistryFriendlyByteBuf, SyncAliasesPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    Map<UUID, String> safeAliases = payload.aliases() == null ? Map.of() : payload.aliases();
                    // At most 1024 entries are written. For example, 1500 aliases send 1024, and
                    // which ones depends on the map's iteration order.
                    int count = Math.min(safeAliases.size(), MAX_SYNCED_ALIASES);
                    buffer.writeVarInt(count);

                    int written = 0;
                    for (Map.Entry<UUID, String> entry : safeAliases.entrySet()) {
                        if (written >= count) {
                            break;
                        }

                        buffer.writeUUID(entry.getKey());
                        buffer.writeUtf(AliasManager.sanitize(entry.getValue()), AliasManager.MAX_ALIAS_LENGTH);
                        written++;
                    }
                },
                buffer -> {
                    // The count read from the wire is clamped, so the loop never reads more than
                    // 1024 entries.
                    int count = Math.clamp(buffer.readVarInt(), 0, MAX_SYNCED_ALIASES);
                    Map<UUID, String> aliases = new HashMap<>();

                    for (int index = 0; index < count; index++) {
                        // If a UUID repeats in the data, the later alias replaces the earlier one.
                        aliases.put(buffer.readUUID(), buffer.readUtf(AliasManager.MAX_ALIAS_LENGTH));
                    }

                    return new SyncAliasesPayload(aliases);
                }
        );

        public SyncAliasesPayload {
            // The copy makes the stored map unmodifiable and detached from the caller's map; null
            // becomes an empty map.
            aliases = aliases == null ? Map.of() : Map.copyOf(aliases);
        }

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
