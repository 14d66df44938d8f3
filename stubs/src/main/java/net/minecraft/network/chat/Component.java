// Stand-in for the game's text Component: literal or translated text with a style.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String key;
    private final String text;
    private final Object[] args;
    private Style style = Style.EMPTY;

    private Component(String key, String text, Object[] args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, null, args);
    }

    public static Component translatableWithFallback(String key, String fallback) {
        return new Component(key, fallback, new Object[0]);
    }

    public static Component literal(String text) {
        return new Component(null, text, new Object[0]);
    }

    public static Component empty() {
        return literal("");
    }

    public Component copy() {
        return new Component(key, text, args).withStyle(current -> style);
    }

    public Component withStyle(ChatFormatting color) {
        return withStyle(current -> current.withColor(color));
    }

    public Component withStyle(UnaryOperator<Style> update) {
        style = update.apply(style);
        return this;
    }

    public String getString() {
        if (key == null) {
            return text;
        }
        Object[] values = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        // Uses String.format, whereas the game substitutes %s and %1$s placeholders itself.
        return String.format(Locale.ROOT, Language.getOrDefault(key, text == null ? key : text), values);
    }
}
