// Stand-in for Fabric API's level render events.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;

public final class LevelRenderEvents {
    public static final Event<EndMain> END_MAIN = new Event<>();

    private LevelRenderEvents() {
    }

    public interface EndMain {
        void endMain(Object context);
    }
}
