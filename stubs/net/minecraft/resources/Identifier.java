package net.minecraft.resources;

/** Stand-in for Minecraft's Identifier. */
public record Identifier(String namespace, String path) {
    /**
     * No character check, unlike Minecraft.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }
}
