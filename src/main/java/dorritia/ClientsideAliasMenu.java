/*
 * Common entry point that registers both payload types with their codecs and installs the
 * server-side handlers. Payload types must be registered before either side can send or receive
 * them.
 */
package dorritia;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientsideAliasMenu implements ModInitializer {
    public static final String MOD_ID = "clientside-alias-menu-quy26utb";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.serverboundPlay().register(AliasPackets.SetAliasPayload.TYPE, AliasPackets.SetAliasPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(AliasPackets.SyncAliasesPayload.TYPE, AliasPackets.SyncAliasesPayload.STREAM_CODEC);
        ServerAliasSync.register();

        LOGGER.info("Initializing Client Nametag ({})", MOD_ID);
    }
}
