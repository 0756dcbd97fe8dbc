package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Stand-in for Minecraft's PlayerTeam. */
public record PlayerTeam(Component prefix, Component suffix) {
    /**
     * Ignores team colour, which Minecraft applies.
     */
    public static MutableComponent formatNameForTeam(PlayerTeam team, Component name) {
        MutableComponent result = Component.literal("");
        return team == null ? result.append(name) : result.append(team.prefix).append(name).append(team.suffix);
    }
}
