// Stand-in for the game's client: its player, level, open screen, options, window and frame.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    /**
     * Holds a ServerPlayer here, whereas the game's client player is a LocalPlayer.
     */
    public ServerPlayer player;
    public ClientLevel level;
    public Object screen;
    public Window window;
    public RenderTarget mainRenderTarget;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }
}
