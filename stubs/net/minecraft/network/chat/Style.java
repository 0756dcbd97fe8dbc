package net.minecraft.network.chat;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's Style. */
public record Style(Set<ChatFormatting> formats) {
    public static final Style EMPTY = new Style(Set.of());

    /**
     * Keeps two colours together; Minecraft keeps one.
     */
    public Style applyFormats(ChatFormatting... added) {
        Set<ChatFormatting> result = new HashSet<>(this.formats);
        result.addAll(List.of(added));
        return new Style(Set.copyOf(result));
    }
}
