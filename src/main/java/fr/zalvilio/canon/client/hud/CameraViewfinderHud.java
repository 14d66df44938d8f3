/*
 * Draws the camera viewfinder over the HUD while the player holds a camera in either hand, in
 * first person, with no screen open. The square comes from CameraViewfinderLayout, the same source
 * ClientPhotoCapture crops by, so the framed area matches the photo. Four dark bands shade the
 * screen around the square, a lighter band two pixels wide lines its inside, and drawFrame adds a
 * one-pixel border and corner brackets.
 */
package fr.zalvilio.canon.client.hud;

import fr.zalvilio.canon.CanonMod;
import fr.zalvilio.canon.item.CameraItem;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

public final class CameraViewfinderHud {
    /**
     * Colors are packed ARGB with alpha in the high byte, so the outer shade is more opaque than
     * the inner one.
     */
    private static final int OUTER_SHADE = 0xA6000000;
    private static final int INNER_SHADE = 0x4C000000;
    private static final int FRAME_COLOR = 0xD8E5DED2;
    private static final int CORNER_COLOR = 0xFFF5EFE2;
    private static final int FRAME_THICKNESS = 2;

    private CameraViewfinderHud() {
    }

    public static void register() {
        // Attached after the vanilla misc overlays element, so it is drawn after that layer.
        HudElementRegistry.attachElementAfter(VanillaHudElements.MISC_OVERLAYS, CanonMod.id("camera_viewfinder"), CameraViewfinderHud::render);
    }

    private static void render(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        var client = Minecraft.getInstance();
        if (!shouldRender(client)) {
            return;
        }

        int width = context.guiWidth();
        int height = context.guiHeight();
        var square = CameraViewfinderLayout.forWindow(width, height);
        int left = square.left();
        int top = square.top();
        int right = square.right();
        int bottom = square.bottom();

        // The top and bottom bands span the full width, while the side bands run only between top
        // and bottom, so no area is shaded twice.
        context.fill(0, 0, width, top, OUTER_SHADE);
        context.fill(0, bottom, width, height, OUTER_SHADE);
        context.fill(0, top, left, bottom, OUTER_SHADE);
        context.fill(right, top, width, bottom, OUTER_SHADE);

        // These inner bands overlap at the four corners, which receive the shade twice.
        context.fill(left, top, right, top + FRAME_THICKNESS, INNER_SHADE);
        context.fill(left, bottom - FRAME_THICKNESS, right, bottom, INNER_SHADE);
        context.fill(left, top, left + FRAME_THICKNESS, bottom, INNER_SHADE);
        context.fill(right - FRAME_THICKNESS, top, right, bottom, INNER_SHADE);

        drawFrame(context, left, top, right, bottom);
    }

    private static boolean shouldRender(Minecraft client) {
        if (client.player == null || client.level == null || client.screen != null) {
            return false;
        }
        // Hidden in third-person views.
        if (!client.options.getCameraType().isFirstPerson()) {
            return false;
        }
        return isCamera(client.player.getMainHandItem()) || isCamera(client.player.getOffhandItem());
    }

    private static boolean isCamera(ItemStack stack) {
        return stack.getItem() instanceof CameraItem;
    }

    private static void drawFrame(GuiGraphicsExtractor context, int left, int top, int right, int bottom) {
        // The bracket arm is a tenth of the side, with a floor of 12. Example: side 259 gives 25,
        // and side 96 gives 9, raised to 12.
        int arm = Math.max(12, (right - left) / 10);
        context.fill(left, top, right, top + 1, FRAME_COLOR);
        context.fill(left, bottom - 1, right, bottom, FRAME_COLOR);
        context.fill(left, top, left + 1, bottom, FRAME_COLOR);
        context.fill(right - 1, top, right, bottom, FRAME_COLOR);

        // Each corner gets one horizontal and one vertical bar, each 2 thick and arm long, drawn
        // after the border so they sit on top of it.
        context.fill(left, top, left + arm, top + FRAME_THICKNESS, CORNER_COLOR);
        context.fill(left, top, left + FRAME_THICKNESS, top + arm, CORNER_COLOR);
        context.fill(right - arm, top, right, top + FRAME_THICKNESS, CORNER_COLOR);
        context.fill(right - FRAME_THICKNESS, top, right, top + arm, CORNER_COLOR);
        context.fill(left, bottom - FRAME_THICKNESS, left + arm, bottom, CORNER_COLOR);
        context.fill(left, bottom - arm, left + FRAME_THICKNESS, bottom, CORNER_COLOR);
        context.fill(right - arm, bottom - FRAME_THICKNESS, right, bottom, CORNER_COLOR);
        context.fill(right - FRAME_THICKNESS, bottom - arm, right, bottom, CORNER_COLOR);
    }
}
