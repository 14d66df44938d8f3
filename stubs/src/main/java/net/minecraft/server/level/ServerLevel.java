// Stand-in for the game's ServerLevel: a dimension with a biome, game time and stored maps.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class ServerLevel extends Level {
    public Identifier biome;
    public long gameTime;
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final Map<MapId, MapItemSavedData> maps = new HashMap<>();
    private int nextMapId;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false);
        this.server = server;
        this.dimension = dimension;
    }

    public Holder<Object> getBiome(BlockPos pos) {
        // With no biome set, the holder has an empty key, and the position is always ignored; the
        // game always returns a biome for a position.
        return new Holder<>(Optional.ofNullable(biome).map(id -> new ResourceKey<>(Identifier.withDefaultNamespace("worldgen/biome"), id)));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public MapId getFreeMapId() {
        return new MapId(nextMapId++);
    }

    public void setMapData(MapId id, MapItemSavedData data) {
        maps.put(id, data);
    }

    public MapItemSavedData getMapData(MapId id) {
        return maps.get(id);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public long getGameTime() {
        return gameTime;
    }
}
