/*
 * Drives the client alias feature through the in-process session helpers and checks what a player
 * sees and what reaches the server: the pause-screen button and alias menu, renaming and resetting
 * with and without a server that has the mod, scrolling, and how an alias shows in names, the tab
 * list, name tags and chat text. It also covers the server's handling of received aliases and the
 * limits of both payload codecs. AliasManager is used only through static methods, so its alias
 * table outlives a test and is emptied before each one. A session's first name is the local
 * player, and passing true gives it an in-process server that receives payloads.
 */
package dorritia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleSession;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientsideAliasMenuTest {
    private static final UUID ALEX = ExampleSession.id("Alex");
    private static final UUID NOTCH = ExampleSession.id("Notch");

    @BeforeEach
    void clearAliases() {
        // replaceAliases(null) is expected to empty the table, so aliases set by one test never
        // show up in the next.
        AliasManager.replaceAliases(null);
    }

    @Test
    void modStartRegistersTheServerAndClientReceivers() {
        // Nothing in this class registers these receivers, so they must already be in place before
        // any session is built.
        assertTrue(PayloadTypeRegistry.serverboundPlay().hasReceiver(AliasPackets.SetAliasPayload.TYPE));
        assertTrue(PayloadTypeRegistry.clientboundPlay().hasReceiver(AliasPackets.SyncAliasesPayload.TYPE));
    }

    @Test
    void pauseScreenButtonOpensMenuOnlyWithLocalPlayerAndDoneOrEscReturn() {
        ExampleSession session = new ExampleSession(true, "Steve", "Alex");
        session.client.setScreen(new PauseScreen());
        Screen pause = session.client.screen;
        AbstractWidget button = pause.children().get(0);
        // The button is the pause screen's first child, labelled Player Names, at x 214 and y 8,
        // and 98 wide.
        assertEquals(List.of("Player Names", 214, 8, 98), List.of(button.getMessage().getString(), button.getX(), button.getY(), button.getWidth()));
        session.press("Player Names");
        session.press("Done");
        // assertSame proves that Done returns to the very pause screen instance that opened the
        // menu, not a new one; the same holds below for onClose, the Esc path.
        assertSame(pause, session.client.screen);
        session.press("Player Names");
        session.client.screen.onClose();
        assertSame(pause, session.client.screen);

        // With no local player, the pause screen gets no Player Names button at all.
        session.client.player = null;
        session.client.setScreen(new PauseScreen());
        assertEquals(List.of(), session.client.screen.children());
    }

    @Test
    void menuListsPlayersMergedByUuidYouFirstThenByName() {
        ExampleSession session = new ExampleSession(false, "zed", "Alex", "bob");
        session.openMenu();
        // There are three players but two rows per page, so bob is off the page. The local player
        // comes first, marked (you), even though zed sorts last. Alex's row adds his team display
        // name after a slash.
        assertEquals(List.of("Client Nametag - Player Names",
                "Local mode: install this same mod on the server to sync aliases server-wide.",
                "Players: 3  |  Showing 1-2  |  Mouse wheel or arrows to scroll",
                "Player                              New Name                         Actions",
                "zed (you)  []  (Rename)  (Reset)",
                "Alex / [Red] Alex  []  (Rename)  (Reset)",
                "(▲)  (▼)  (Done)"), session.menu());

        session.client.player = null;
        session.client.level = null;
        // Opened directly with a null parent and no player or level, the menu lists nobody and
        // asks the user to join a world.
        session.client.setScreen(new AliasMenuScreen(null));
        assertTrue(session.menu().containsAll(List.of("Players: 0", "Join a world or server to rename players.")));
    }

    @Test
    void renameAndResetReachTheServerOnlyWithServerSync() {
        ExampleSession session = new ExampleSession(true, "Steve", "Alex");
        session.openMenu();
        assertTrue(session.menu().get(1).startsWith("Server sync is active"));
        // Server players are placed in tab-list order, so index 1 is Alex.
        ServerPlayer alex = session.server.getPlayerList().getPlayers().get(1);
        session.rename("Alex", "Captain");
        assertEquals(Optional.of("Captain"), AliasManager.getAlias(ALEX));
        assertEquals("Captain", alex.getCustomName().getString());
        // After a synced rename, both the row's display part and its edit box show the alias.
        assertTrue(session.menu().contains("Alex / Captain  [Captain]  (Rename)  (Reset)"));
        session.reset("Alex");
        assertEquals(Optional.empty(), AliasManager.getAlias(ALEX));
        assertNull(alex.getCustomName());

        // This is a local-mode session; alex is still the first session's server player, which
        // local renames never touch.
        ExampleSession local = new ExampleSession(false, "Steve", "Alex");
        local.openMenu();
        local.rename("Alex", "x".repeat(40));
        // A 40-character alias is cut to 32 characters.
        assertEquals(Optional.of("x".repeat(32)), AliasManager.getAlias(ALEX));
        assertNull(alex.getCustomName());
        // A blank alias removes the entry rather than storing spaces.
        local.rename("Alex", "  ");
        assertEquals(Optional.empty(), AliasManager.getAlias(ALEX));
    }

    @Test
    void arrowsScrollAPageAndTheWheelARowWithinTheList() {
        ExampleSession session = new ExampleSession(false, "A", "B", "C", "D", "E", "F");
        session.openMenu();
        List<String> shown = new ArrayList<>();
        // Six players at two rows per page: ▼ moves 1-2 to 3-4, and the wheel moves one row to
        // 4-5. The next ▼ would reach 6-7 but stops at the last page, 5-6. Two ▲ go back to 3-4
        // and then 1-2, and wheel up at the top stays at 1-2.
        for (String step : List.of("▼", "wheel down", "▼", "▲", "▲", "wheel up")) {
            if (step.startsWith("wheel")) {
                // A positive scroll amount scrolls up and a negative one scrolls down.
                session.client.screen.mouseScrolled(0, 0, 0, step.endsWith("up") ? 1 : -1);
            } else {
                session.press(step);
            }
            // Keeps only the Showing part of the header line, which sits between the two
            // separators.
            shown.add(session.menu().get(2).split("  \\|  ")[1]);
        }
        assertEquals(List.of("Showing 3-4", "Showing 4-5", "Showing 5-6", "Showing 3-4", "Showing 1-2", "Showing 1-2"), shown);
    }

    @Test
    void nameDisplayNameTabListAndNameTagGiveTheAlias() {
        ExampleSession session = new ExampleSession(false, "Steve", "Zoe");
        UUID zoeId = ExampleSession.id("Zoe");
        AbstractClientPlayer zoe = session.client.level.players().get(1);
        EntityRenderState state = new EntityRenderState();
        new EntityRenderer<>().extractRenderState(zoe, state, 0);
        // Before any alias, getName is the plain name, while the display name, tab list and name
        // tag carry the team prefix.
        assertEquals(List.of("Zoe", "[Red] Zoe", "[Red] Zoe", "[Red] Zoe"), List.of(zoe.getName().getString(), zoe.getDisplayName().getString(),
                new PlayerTabOverlay().getNameForDisplay(session.tabList.get(1)).getString(), state.nameTag.getString()));
        // The alias is given with padding and comes back trimmed. It replaces getName, the display
        // name and the name tag whole, while the tab list keeps the team prefix. In chat text, the
        // whole of [Red] Zoe gives way to the alias.
        AliasManager.setAlias(zoeId, "  Captain  ");
        new EntityRenderer<>().extractRenderState(zoe, state, 0);
        assertEquals(List.of("Captain", "Captain", "[Red] Captain", "Captain", "Captain", "Captain joined"), List.of(zoe.getName().getString(),
                zoe.getDisplayName().getString(), new PlayerTabOverlay().getNameForDisplay(session.tabList.get(1)).getString(),
                state.nameTag.getString(), AliasManager.getDisplayName(zoeId, "Zoe").getString(),
                AliasManager.replaceKnownPlayerNames("[Red] Zoe joined")));
        AliasManager.setAlias(zoeId, " ");
        // A blank alias clears the entry, and getDisplayName falls back to the name passed in.
        assertEquals("Zoe", AliasManager.getDisplayName(zoeId, "Zoe").getString());
    }

    @Test
    void knownNamesAreReplacedWholeWordLongestFirstKeepingStyle() {
        UUID alex = UUID.randomUUID();
        UUID smith = UUID.randomUUID();
        AliasManager.registerPlayer(alex, "Alex", "[Red] Alex");
        AliasManager.registerPlayer(smith, "Alex Smithson");
        // replaceAliases drops Notch's blank alias, as the snapshot shows.
        AliasManager.replaceAliases(Map.of(alex, "Captain", smith, "Doc", NOTCH, " "));
        assertEquals(Map.of(alex, "Captain", smith, "Doc"), AliasManager.aliasesSnapshot());
        // [Red] Alex matches as a whole display name, and Alex Smithson wins over its prefix Alex.
        // Alexander and lower-case alex stay as they are, because matches are whole words and case
        // matters.
        assertEquals("Captain met Doc, Alexander and alex; Captain left",
                AliasManager.replaceKnownPlayerNames("[Red] Alex met Alex Smithson, Alexander and alex; Alex left"));

        Component joined = Component.literal("Alex joined").withStyle(ChatFormatting.GRAY);
        Component replaced = AliasManager.replaceKnownPlayerNames(joined);
        // The Component form keeps the original style after replacement.
        assertEquals(List.of("Captain joined", joined.getStyle()), List.of(replaced.getString(), replaced.getStyle()));
        Component unchanged = Component.literal("Steve joined");
        // When the text holds no known name, the same Component instance comes back.
        assertSame(unchanged, AliasManager.replaceKnownPlayerNames(unchanged));
    }

    @Test
    void serverAppliesReceivedAliasAsCustomNamesJoinersGetThemAndClientTakesTheSyncedTable() {
        // The alias is set before the session exists, so Notch already gets Founder as his custom
        // name on joining the server.
        AliasManager.setAlias(NOTCH, "Founder");
        ExampleSession session = new ExampleSession(true, "Steve", "Alex", "Notch");
        List<ServerPlayer> players = session.server.getPlayerList().getPlayers();
        assertEquals("Founder", players.get(2).getCustomName().getString());
        // Alex sends one rename for himself and one for Notch; only his own takes effect, and
        // Notch keeps Founder.
        for (UUID renamedByAlex : List.of(ALEX, NOTCH)) {
            PayloadTypeRegistry.serverboundPlay().send(new AliasPackets.SetAliasPayload(renamedByAlex, "Captain"),
                    new ServerPlayNetworking.Context(session.server, players.get(1)));
        }
        assertEquals(Map.of(ALEX, "Captain", NOTCH, "Founder"), AliasManager.aliasesSnapshot());
        assertEquals(List.of(true, "Captain"), List.of(players.get(1).isCustomNameVisible(), players.get(1).getCustomName().getString()));
        assertNull(players.get(0).getCustomName());

        // Steve's connection is the one linked to the client, and the synced table replaces the
        // client's whole table, dropping Notch.
        ServerPlayNetworking.send(players.get(0), new AliasPackets.SyncAliasesPayload(Map.of(ALEX, "Doc")));
        assertEquals(Map.of(ALEX, "Doc"), AliasManager.aliasesSnapshot());
    }

    @Test
    void setAliasCodecCarriesUuidAndAliasOfAtMost32() {
        // Encoding cuts the 40-character alias to 32, so the decoded payload equals one built with
        // 32 characters.
        assertEquals(new AliasPackets.SetAliasPayload(ALEX, "x".repeat(32)),
                roundTrip(AliasPackets.SetAliasPayload.STREAM_CODEC, new AliasPackets.SetAliasPayload(ALEX, "x".repeat(40))));
        RegistryFriendlyByteBuf tooLong = new RegistryFriendlyByteBuf(Unpooled.buffer());
        tooLong.writeUUID(ALEX);
        // writeUtf with a limit of 33 lets 33 characters be written, and the decoder's
        // 32-character limit then rejects them.
        tooLong.writeUtf("x".repeat(33), 33);
        assertThrows(IllegalStateException.class, () -> AliasPackets.SetAliasPayload.STREAM_CODEC.decode(tooLong));
    }

    @Test
    void syncCodecCarriesAtMost1024Aliases() {
        Map<UUID, String> aliases = new HashMap<>();
        for (int index = 0; index < 1100; index++) {
            aliases.put(new UUID(0, index), "alias " + index);
        }
        // Of 1100 aliases, only 1024 survive a round trip, and each survivor is one of the
        // originals.
        Map<UUID, String> received = roundTrip(AliasPackets.SyncAliasesPayload.STREAM_CODEC, new AliasPackets.SyncAliasesPayload(aliases)).aliases();
        assertEquals(1024, received.size());
        assertTrue(aliases.entrySet().containsAll(received.entrySet()));

        RegistryFriendlyByteBuf claimsMore = new RegistryFriendlyByteBuf(Unpooled.buffer());
        // The count claims 5000 while only 1100 entries follow; decoding still stops at 1024
        // instead of reading past the data.
        claimsMore.writeVarInt(5000);
        aliases.forEach((id, alias) -> {
            claimsMore.writeUUID(id);
            claimsMore.writeUtf(alias, 32);
        });
        assertEquals(1024, AliasPackets.SyncAliasesPayload.STREAM_CODEC.decode(claimsMore).aliases().size());
    }

    /**
     * Encodes into a fresh unpooled buffer and decodes from that same buffer, whose reader index
     * still sits at the start of the written data.
     */
    private static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, value);
        return codec.decode(buffer);
    }
}
