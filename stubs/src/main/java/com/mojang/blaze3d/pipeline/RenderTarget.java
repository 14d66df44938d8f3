// Stand-in for the game's main render target: it holds the current frame.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.NativeImage;

public record RenderTarget(NativeImage frame) {
}
