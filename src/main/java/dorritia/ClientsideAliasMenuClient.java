/*
 * On the client, installs the receiver for full alias sync packets.
 */
package dorritia;

import net.fabricmc.api.ClientModInitializer;

public class ClientsideAliasMenuClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientAliasNetworking.registerReceivers();
    }
}
