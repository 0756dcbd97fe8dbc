/*
 * Keeps an in-memory map of player UUIDs to display aliases, plus every name each player has been
 * seen under, and rewrites text so those names read as the alias. Callers record names through
 * registerPlayer and set aliases through setAlias or replaceAliases; replaceKnownPlayerNames then
 * reads both maps together. Both maps are static and shared by every caller in the process. A
 * player is renamed in text only after at least one known name has been registered for them.
 */
package dorritia;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class AliasManager {
    public static final int MAX_ALIAS_LENGTH = 32;

    /**
     * Holds only sanitized, non-blank aliases, because every write path either trims and truncates
     * the value or removes the entry.
     */
    private static final Map<UUID, String> ALIASES_BY_UUID = new HashMap<>();
    /**
     * Known names only accumulate here; nothing in this class removes a UUID or a name once it has
     * been added.
     */
    private static final Map<UUID, Set<String>> KNOWN_NAMES_BY_UUID = new HashMap<>();
    private static final Pattern WORD_NAME_PATTERN = Pattern.compile("^[A-Za-z0-9_]+$");

    private AliasManager() {
    }

    public static Optional<String> getAlias(UUID playerId) {
        String alias = ALIASES_BY_UUID.get(playerId);
        // A blank value is treated as no alias, so callers never receive an empty Optional wrapped
        // around whitespace.
        return alias == null || alias.isBlank() ? Optional.empty() : Optional.of(alias);
    }

    public static Map<UUID, String> aliasesSnapshot() {
        return Map.copyOf(ALIASES_BY_UUID);
    }

    public static void replaceAliases(Map<UUID, String> aliases) {
        // The map is cleared first so the incoming map fully replaces it. A null argument
        // therefore leaves no aliases at all.
        ALIASES_BY_UUID.clear();
        if (aliases == null) {
            return;
        }
        aliases.forEach((playerId, alias) -> {
            String cleaned = sanitize(alias);
            if (playerId != null && !cleaned.isBlank()) {
                ALIASES_BY_UUID.put(playerId, cleaned);
            }
        });
    }

    public static Component getDisplayName(UUID playerId, String fallbackName) {
        return Component.literal(getAlias(playerId).orElse(fallbackName));
    }

    public static void registerPlayer(UUID playerId, String... knownNames) {
        if (playerId == null || knownNames == null) {
            return;
        }

        // Names are stored trimmed and in a set, so registering the same name twice keeps only one
        // copy.
        Set<String> names = KNOWN_NAMES_BY_UUID.computeIfAbsent(playerId, ignored -> new HashSet<>());
        for (String knownName : knownNames) {
            String cleaned = sanitizeKnownName(knownName);
            if (!cleaned.isBlank()) {
                names.add(cleaned);
            }
        }
    }

    public static Component replaceKnownPlayerNames(Component component) {
        String originalText = component.getString();
        String replacedText = replaceKnownPlayerNames(originalText);

        // Returns the same instance when nothing matched, so the component's original structure is
        // kept. Otherwise the result is a single literal that carries only the root component's
        // style.
        if (originalText.equals(replacedText)) {
            return component;
        }

        MutableComponent replaced = Component.literal(replacedText);
        replaced.setStyle(component.getStyle());
        return replaced;
    }

    public static String replaceKnownPlayerNames(String text) {
        // With no aliases there is nothing to substitute, so the text is returned unchanged,
        // including null.
        if (text == null || text.isBlank() || ALIASES_BY_UUID.isEmpty()) {
            return text;
        }

        String result = text;
        List<Map.Entry<UUID, String>> aliases = new ArrayList<>(ALIASES_BY_UUID.entrySet());
        // Players whose longest known name is longer are processed first. For example, if one
        // player is known as "[VIP] Steve" and another as "Steve", the longer name is replaced
        // whole before "Steve" can rewrite part of it.
        aliases.sort(Comparator.comparingInt(entry -> -longestKnownNameLength(entry.getKey())));

        for (Map.Entry<UUID, String> entry : aliases) {
            String alias = entry.getValue();
            if (alias == null || alias.isBlank()) {
                continue;
            }

            Set<String> knownNames = KNOWN_NAMES_BY_UUID.get(entry.getKey());
            if (knownNames == null || knownNames.isEmpty()) {
                continue;
            }

            List<String> sortedNames = new ArrayList<>(knownNames);
            // Within one player, longer names go first for the same reason, so a full tab-list
            // name wins over the bare profile name it contains.
            sortedNames.sort(Comparator.comparingInt(String::length).reversed());

            for (String knownName : sortedNames) {
                // This skip avoids replacing a name with an identical alias.
                if (knownName.equals(alias)) {
                    continue;
                }

                result = replaceName(result, knownName, alias);
            }
        }

        return result;
    }

    public static void setAlias(UUID playerId, String alias) {
        if (playerId == null) {
            return;
        }

        String cleaned = sanitize(alias);
        if (cleaned.isBlank()) {
            ALIASES_BY_UUID.remove(playerId);
        } else {
            ALIASES_BY_UUID.put(playerId, cleaned);
        }
    }

    public static void clearAlias(UUID playerId) {
        ALIASES_BY_UUID.remove(playerId);
    }

    /**
     * Trims and then cuts the string to MAX_ALIAS_LENGTH. For example, 40 characters after
     * trimming become the first 32. Null becomes the empty string, which callers treat as removing
     * the alias.
     */
    public static String sanitize(String alias) {
        String cleaned = alias == null ? "" : alias.trim();
        if (cleaned.length() > MAX_ALIAS_LENGTH) {
            cleaned = cleaned.substring(0, MAX_ALIAS_LENGTH);
        }
        return cleaned;
    }

    private static int longestKnownNameLength(UUID playerId) {
        Set<String> names = KNOWN_NAMES_BY_UUID.get(playerId);
        if (names == null) {
            return 0;
        }

        // Returns 0 for a player with no known names, which places them last in the sort.
        return names.stream().mapToInt(String::length).max().orElse(0);
    }

    private static String sanitizeKnownName(String name) {
        return name == null ? "" : name.trim();
    }

    /**
     * The name is quoted, so characters such as brackets or dots match literally. With the word
     * guards, "Steve" in "Steve and Steve2" matches only the first occurrence.
     */
    private static String replaceName(String text, String knownName, String alias) {
        String quotedName = Pattern.quote(knownName);
        // Word-like names only match when not part of a longer word
        String pattern = WORD_NAME_PATTERN.matcher(knownName).matches()
                ? "(?<![A-Za-z0-9_])" + quotedName + "(?![A-Za-z0-9_])"
                : quotedName;

        // quoteReplacement stops "$" or "\" in an alias from being read as group references.
        return Pattern.compile(pattern)
                .matcher(text)
                .replaceAll(Matcher.quoteReplacement(alias));
    }
}
