// Stand-in for the game's Screenshot: hands over a copy of the render target's frame.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;

import java.util.function.Consumer;

public final class Screenshot {
    private Screenshot() {
    }

    public static void takeScreenshot(RenderTarget target, Consumer<NativeImage> consumer) {
        NativeImage copy = new NativeImage(target.frame().getWidth(), target.frame().getHeight());
        copy.copyFrom(target.frame());
        consumer.accept(copy);
    }
}
