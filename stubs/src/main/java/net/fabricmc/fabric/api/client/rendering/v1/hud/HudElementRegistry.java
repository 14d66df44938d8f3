// Stand-in for Fabric API's HUD element registry: elements in drawing order, drawn by the game's side.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<Identifier> IDS = new ArrayList<>(List.of(VanillaHudElements.MISC_OVERLAYS));
    /**
     * The vanilla misc overlays layer draws nothing in this stub, unlike the game's.
     */
    private static final List<HudElement> ELEMENTS = new ArrayList<>(List.of((context, tickCounter) -> { }));

    private HudElementRegistry() {
    }

    public static void attachElementAfter(Identifier after, Identifier id, HudElement element) {
        int index = IDS.indexOf(after) + 1;
        IDS.add(index, id);
        ELEMENTS.add(index, element);
    }

    public static void render(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        ELEMENTS.forEach(element -> element.render(context, tickCounter));
    }
}
