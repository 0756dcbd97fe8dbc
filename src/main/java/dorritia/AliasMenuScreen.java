/*
 * Builds a paged list screen with one row per player the client can see: a label, a text box
 * holding the alias, and Rename and Reset buttons. Every time init runs, it collects players from
 * the tab list and the loaded level, merges them by UUID and registers their names with
 * AliasManager. Rename and Reset update AliasManager locally, then send the change to the server
 * when server sync is available. Scrolling and both buttons change scrollOffset and call
 * rebuildWidgets, which runs init again, so each rebuild refetches players and re-clamps the
 * offset.
 */
package dorritia;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;

public class AliasMenuScreen extends Screen {
    private static final int PANEL_WIDTH = 540;
    private static final int ROW_HEIGHT = 26;
    private static final int MIN_PANEL_MARGIN = 8;

    private final Screen parent;
    /**
     * Index of the first player row shown. scrollBy only stops it going below zero; init enforces
     * the upper limit on each rebuild.
     */
    private int scrollOffset;

    public AliasMenuScreen(Screen parent) {
        super(Component.literal("Client Nametag"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Keeps a margin on narrow screens. For example, width 300 gives panelWidth min(540, 284)
        // = 284 and left = max(8, 8) = 8.
        int panelWidth = Math.min(PANEL_WIDTH, Math.max(1, this.width - MIN_PANEL_MARGIN * 2));
        int left = Math.max(MIN_PANEL_MARGIN, (this.width - panelWidth) / 2);
        int y = 18;

        this.addRenderableWidget(new StringWidget(
                left,
                y,
                panelWidth,
                18,
                Component.literal("Client Nametag - Player Names")
                        .withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD),
                this.font
        ));

        y += 22;
        this.addRenderableWidget(new StringWidget(
                left,
                y,
                panelWidth,
                18,
                Component.literal(this.syncStatusText())
                        .withStyle(ClientAliasNetworking.canUseServerSync() ? ChatFormatting.GREEN : ChatFormatting.GRAY),
                this.font
        ));

        y += 22;
        List<PlayerEntry> entries = this.collectPlayers();
        // Reserves 114 pixels below the header rows for the buttons and spacing, and always allows
        // at least one row. For example, height 240 at y = 62 gives (240 - 62 - 114) / 26 = 2
        // rows.
        int maxVisibleRows = Math.max(1, (this.height - y - 114) / ROW_HEIGHT);
        int maxOffset = Math.max(0, entries.size() - maxVisibleRows);
        // Clamping here keeps the offset valid after the player list shrinks or the window grows.
        this.scrollOffset = Math.clamp(this.scrollOffset, 0, maxOffset);

        // The range is shown 1-based. For example, 10 players, offset 8 and 2 rows give "Showing
        // 9-10".
        String listStatus = entries.isEmpty()
                ? "Players: 0"
                : "Players: " + entries.size() + "  |  Showing " + (this.scrollOffset + 1)
                + "-" + Math.min(entries.size(), this.scrollOffset + maxVisibleRows)
                + "  |  Mouse wheel or arrows to scroll";

        this.addRenderableWidget(new StringWidget(
                left,
                y,
                panelWidth,
                18,
                Component.literal(listStatus).withStyle(ChatFormatting.GRAY),
                this.font
        ));

        y += 18;
        this.addRenderableWidget(new StringWidget(
                left,
                y,
                panelWidth,
                18,
                Component.literal("Player                              New Name                         Actions")
                        .withStyle(ChatFormatting.DARK_GRAY),
                this.font
        ));

        y += 20;
        if (entries.isEmpty()) {
            this.addRenderableWidget(new StringWidget(
                    left,
                    y,
                    panelWidth,
                    18,
                    Component.literal("Join a world or server to rename players."),
                    this.font
            ));
            y += ROW_HEIGHT;
        } else {
            int endIndex = Math.min(entries.size(), this.scrollOffset + maxVisibleRows);
            for (int index = this.scrollOffset; index < endIndex; index++) {
                this.addPlayerRow(left, y, panelWidth, entries.get(index));
                y += ROW_HEIGHT;
            }
        }

        // Places the buttons under the rows but never lower than 28 pixels above the bottom edge.
        int buttonY = Math.min(this.height - 28, y + 8);
        // The arrow buttons move by a whole page, while the mouse wheel moves by one row.
        this.addRenderableWidget(Button.builder(Component.literal("▲"), button -> this.scrollBy(-maxVisibleRows))
                .bounds(left, buttonY, 34, 20)
                .build());
        this.addRenderableWidget(Button.builder(Component.literal("▼"), button -> this.scrollBy(maxVisibleRows))
                .bounds(left + 38, buttonY, 34, 20)
                .build());
        this.addRenderableWidget(Button.builder(Component.literal("Done"), button -> this.minecraft.setScreen(this.parent))
                .bounds(left + panelWidth - 82, buttonY, 82, 20)
                .build());
    }

    private void addPlayerRow(int left, int y, int panelWidth, PlayerEntry entry) {
        String label = entry.originalName;
        if (entry.isSelf) {
            label += " (you)";
        }

        if (!entry.currentServerName.equals(entry.originalName)) {
            label += " / " + entry.currentServerName;
        }

        // Narrow panels use smaller buttons. At width 540: rename 72, reset 62, label min(202,
        // 180) = 180, input 540 - 180 - 72 - 62 - 18 = 208.
        int renameWidth = panelWidth < 430 ? 58 : 72;
        int resetWidth = panelWidth < 430 ? 50 : 62;
        int labelWidth = Math.min(panelWidth < 430 ? 142 : 202, Math.max(76, panelWidth / 3));
        int inputWidth = panelWidth - labelWidth - renameWidth - resetWidth - 18;

        // Gives the input box at least 88 pixels by taking space from the label, which never drops
        // below 60. At width 284, the input starts at 64, so the label shrinks from 94 to 70 and
        // the input becomes 88.
        if (inputWidth < 88) {
            int shortage = 88 - inputWidth;
            labelWidth = Math.max(60, labelWidth - shortage);
            inputWidth = panelWidth - labelWidth - renameWidth - resetWidth - 18;
        }

        this.addRenderableWidget(new StringWidget(
                left,
                y + 1,
                labelWidth,
                20,
                Component.literal(label),
                this.font
        ));

        EditBox input = new EditBox(this.font, left + labelWidth + 4, y, inputWidth, 20, Component.literal("Visual alias"));
        // Matches the length limit that sanitize and the packet codec apply.
        input.setMaxLength(AliasManager.MAX_ALIAS_LENGTH);
        input.setHint(Component.literal("new nametag"));
        input.setValue(AliasManager.getAlias(entry.id).orElse(""));
        this.addRenderableWidget(input);

        int renameX = left + labelWidth + 4 + inputWidth + 4;
        this.addRenderableWidget(Button.builder(Component.literal("Rename"), button -> {
            // Names are registered before the alias is set, so replaceKnownPlayerNames can rewrite
            // this player's names at once.
            AliasManager.registerPlayer(entry.id, entry.originalName, entry.currentServerName);
            AliasManager.setAlias(entry.id, input.getValue());
            // The raw input is sent; the payload codec sanitizes it when writing. This is a no-op
            // in local mode.
            ClientAliasNetworking.sendAlias(entry.id, input.getValue());
            // The rebuild shows the stored, trimmed value in the box.
            this.rebuildWidgets();
        }).bounds(renameX, y, renameWidth, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Reset"), button -> {
            AliasManager.clearAlias(entry.id);
            // An empty alias sanitizes to blank, which setAlias on the receiving side treats as
            // removal.
            ClientAliasNetworking.sendAlias(entry.id, "");
            this.rebuildWidgets();
        }).bounds(renameX + renameWidth + 4, y, resetWidth, 20).build());
    }

    /**
     * Tab-list entries come first and loaded level players second. Because later non-blank names
     * override earlier ones, a level player's display name replaces the tab-list name. Opening or
     * rebuilding this screen also feeds every seen name into AliasManager as a side effect.
     */
    private List<PlayerEntry> collectPlayers() {
        Minecraft client = Minecraft.getInstance();
        List<PlayerEntry> entries = new ArrayList<>();
        UUID selfId = client.player == null ? null : client.player.getUUID();

        ClientPacketListener connection = client.getConnection();
        if (connection != null) {
            for (PlayerInfo info : connection.getOnlinePlayers()) {
                GameProfile profile = info.getProfile();
                String currentServerName = info.getTabListDisplayName() == null
                        ? profile.name()
                        : info.getTabListDisplayName().getString();

                AliasManager.registerPlayer(profile.id(), profile.name(), currentServerName);
                this.addOrMergePlayer(entries, profile.id(), profile.name(), currentServerName, profile.id().equals(selfId));
            }
        }

        if (client.level != null) {
            for (AbstractClientPlayer player : client.level.players()) {
                GameProfile profile = player.getGameProfile();
                String displayName = player.getDisplayName().getString();

                AliasManager.registerPlayer(profile.id(), profile.name(), displayName);
                this.addOrMergePlayer(entries, profile.id(), profile.name(), displayName, profile.id().equals(selfId));
            }
        } else if (client.player != null) {
            GameProfile profile = client.player.getGameProfile();
            AliasManager.registerPlayer(profile.id(), profile.name(), client.player.getDisplayName().getString());
            this.addOrMergePlayer(entries, profile.id(), profile.name(), client.player.getDisplayName().getString(), true);
        }

        // false sorts before true, so the entry marked as you comes first, then the rest by
        // original name ignoring case.
        entries.sort(Comparator.comparing((PlayerEntry entry) -> !entry.isSelf)
                .thenComparing(entry -> entry.originalName, String.CASE_INSENSITIVE_ORDER));
        return entries;
    }

    /**
     * Entries are matched by UUID. PlayerEntry is immutable, so a merged entry replaces the old
     * one in place. Blank incoming names keep the earlier value, and the self flag is kept once
     * set.
     */
    private void addOrMergePlayer(List<PlayerEntry> entries, UUID id, String originalName, String currentServerName, boolean isSelf) {
        for (int index = 0; index < entries.size(); index++) {
            PlayerEntry existing = entries.get(index);
            if (existing.id.equals(id)) {
                String mergedOriginalName = originalName == null || originalName.isBlank()
                        ? existing.originalName
                        : originalName;
                String mergedServerName = currentServerName == null || currentServerName.isBlank()
                        ? existing.currentServerName
                        : currentServerName;

                entries.set(index, new PlayerEntry(id, mergedOriginalName, mergedServerName, existing.isSelf || isSelf));
                return;
            }
        }

        // A new entry never has a blank label: the original name falls back to a placeholder, and
        // the server name falls back to the original name.
        String safeOriginalName = originalName == null || originalName.isBlank() ? "Unknown Player" : originalName;
        String safeCurrentServerName = currentServerName == null || currentServerName.isBlank()
                ? safeOriginalName
                : currentServerName;
        entries.add(new PlayerEntry(id, safeOriginalName, safeCurrentServerName, isSelf));
    }

    @Override
    public void onClose() {
        // Guards against minecraft being unset before returning to the parent screen.
        Optional.ofNullable(this.minecraft).ifPresent(client -> client.setScreen(this.parent));
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only the vertical wheel is handled. A positive scrollY moves one row toward the top, and
        // anything else is left to the default handling.
        if (scrollY != 0) {
            this.scrollBy(scrollY > 0 ? -1 : 1);
            return true;
        }

        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    private void scrollBy(int amount) {
        this.scrollOffset = Math.max(0, this.scrollOffset + amount);
        this.rebuildWidgets();
    }

    private String syncStatusText() {
        if (ClientAliasNetworking.canUseServerSync()) {
            return "Server sync is active: everyone with Client Nametag on this server sees the same aliases.";
        }

        return "Local mode: install this same mod on the server to sync aliases server-wide.";
    }

    private record PlayerEntry(UUID id, String originalName, String currentServerName, boolean isSelf) {
    }
}
