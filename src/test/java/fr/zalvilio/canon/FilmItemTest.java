/*
 * Checks how film shows its style. A styled roll gets the style in its name, tooltip lines for
 * style, effect and shot value, and its own tint. An unstyled roll falls back to a plain name, an
 * invalid-film tooltip and a default tint.
 */
package fr.zalvilio.canon;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.zalvilio.canon.item.PhotoStyle;
import fr.zalvilio.canon.registry.CanonItems;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class FilmItemTest extends GameTest {
    @Test
    void filmShowsItsStyleInNameTooltipAndColour() throws IOException {
        ItemStack film = film(PhotoStyle.MAGENTA, 3);
        // The name and style line are compared as literal English text, so they depend on the
        // English translations being loaded.
        assertEquals("Magenta Film", film.getItem().getName(film).getString());
        assertEquals(List.of("Style: Magenta", text("style.canon.magenta.effect"), "", text("tooltip.canon.film.shot_value")), Main.tooltip(film));
        assertEquals(0xFFC865B2, Main.tint(film));

        ItemStack unstyled = new ItemStack(CanonItems.FILM);
        assertEquals("Film", unstyled.getItem().getName(unstyled).getString());
        assertEquals(List.of(text("tooltip.canon.film.invalid")), Main.tooltip(unstyled));
        assertEquals(0xFFF4F1E4, Main.tint(unstyled));
    }
}
