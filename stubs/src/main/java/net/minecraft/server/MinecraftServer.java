// Stand-in for the game's integrated server: it holds the overworld.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);

    public ServerLevel overworld() {
        return overworld;
    }
}
