package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's MutableComponent. */
public class MutableComponent implements Component {
    private String text;
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    /**
     * Merges only text, losing the sibling's style; Minecraft keeps siblings separately.
     */
    public MutableComponent append(Component sibling) {
        this.text += sibling.getString();
        return this;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        return this.setStyle(this.style.applyFormats(formats));
    }

    @Override
    public String getString() {
        return this.text;
    }

    @Override
    public Style getStyle() {
        return this.style;
    }
}
