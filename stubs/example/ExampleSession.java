/*
 * Builds a whole game in one process for the tests. Every name gets a tab-list entry and a UUID
 * derived from its bytes, and the local player and one other player are put in the client world.
 * When the server has the mod, every name also joins an in-process server, where only the local
 * player's entry is linked to the client. Helpers open the menu through the pause screen, press
 * buttons by label, flatten the widgets into text lines by height and find a player's row by
 * scrolling.
 */
package example;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;

/** Stand-in for a game session and its player: the first name is the local player, the second in team [Red] and in the world. */
public final class ExampleSession {
    public final Minecraft client = Minecraft.getInstance();
    public final MinecraftServer server;
    public final List<PlayerInfo> tabList = new ArrayList<>();

    public ExampleSession(boolean serverHasMod, String... names) {
        this.server = serverHasMod ? new MinecraftServer() : null;
        PlayerTeam red = new PlayerTeam(Component.literal("[Red] "), Component.literal(""));
        for (String name : names) {
            this.tabList.add(new PlayerInfo(new GameProfile(id(name), name), null, this.tabList.size() == 1 ? red : null));
        }
        AbstractClientPlayer seen = new AbstractClientPlayer(this.tabList.get(1).getProfile());
        seen.team = red;
        this.client.player = new LocalPlayer(this.tabList.get(0).getProfile(), new ClientPacketListener(this.server, this.tabList));
        this.client.level = new ClientLevel(List.of(this.client.player, seen));
        if (this.server != null) {
            for (PlayerInfo info : this.tabList) {
                this.server.getPlayerList().placeNewPlayer(new ServerPlayer(info.getProfile()), info == this.tabList.get(0) ? this.client : null);
            }
        }
    }

    public static UUID id(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public void openMenu() {
        this.client.setScreen(new PauseScreen());
        this.press("Player Names");
    }

    public void press(String label) {
        this.client.screen.children().stream().filter(widget -> widget.getMessage().getString().equals(label))
                .map(Button.class::cast).findFirst().orElseThrow().onPress();
    }

    /** The open screen's widgets, a line for each height: [an edit box's value], (a button). */
    public List<String> menu() {
        List<String> lines = new ArrayList<>();
        int y = Integer.MIN_VALUE;
        for (AbstractWidget widget : this.client.screen.children()) {
            String text = widget.getMessage().getString();
            text = widget instanceof EditBox box ? "[" + box.getValue() + "]" : widget instanceof Button ? "(" + text + ")" : text;
            lines.add(Math.abs(widget.getY() - y) > 1 ? text : lines.removeLast() + "  " + text);
            y = widget.getY();
        }
        return lines;
    }

    /** Wheels the menu up, then down to the player's row, and gives its label's index. */
    private int row(String name) {
        for (int step = -this.tabList.size(); step <= this.tabList.size(); step++) {
            List<AbstractWidget> widgets = this.client.screen.children();
            for (int index = 0; step >= 0 && index < widgets.size(); index++) {
                if (widgets.get(index) instanceof StringWidget label && (label.getMessage().getString() + " ").startsWith(name + " ")) {
                    return index;
                }
            }
            this.client.screen.mouseScrolled(0, 0, 0, step < 0 ? 1 : -1);
        }
        throw new IllegalArgumentException("No row for " + name);
    }

    public void rename(String name, String alias) {
        int row = this.row(name);
        ((EditBox) this.client.screen.children().get(row + 1)).setValue(alias);
        ((Button) this.client.screen.children().get(row + 2)).onPress();
    }

    public void reset(String name) {
        ((Button) this.client.screen.children().get(this.row(name) + 3)).onPress();
    }

    private void print(String heading) {
        System.out.println(heading);
        this.menu().forEach(line -> System.out.println("  screen | " + line));
        for (AbstractClientPlayer player : this.client.level.players()) {
            EntityRenderState state = new EntityRenderState();
            new EntityRenderer<>().extractRenderState(player, state, 0);
            System.out.println("  world | getName() " + player.getName().getString() + ", name tag " + state.nameTag.getString());
        }
        this.tabList.forEach(info -> System.out.println("  tab list | " + new PlayerTabOverlay().getNameForDisplay(info).getString()));
        for (ServerPlayer player : this.server.getPlayerList().getPlayers()) {
            System.out.println("  server | " + player.getGameProfile().name() + ": custom name "
                    + (player.isCustomNameVisible() ? player.getCustomName().getString() : "none"));
        }
    }

    /** Arguments: Name=Alias, for Steve, Alex or Notch. */
    public static void main(String[] arguments) {
        ExampleSession session = new ExampleSession(true, "Steve", "Alex", "Notch");
        session.openMenu();
        for (String argument : arguments) {
            String[] pair = argument.split("=", 2);
            session.rename(pair[0], pair[1]);
        }
        session.print("After Rename:");
        String name = arguments.length > 0 ? arguments[0].split("=", 2)[0] : "Steve";
        session.reset(name);
        session.press("Done");
        session.print("After Reset on " + name + " and Done:");
    }
}
