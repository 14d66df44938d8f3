// Stand-in for the game's vanilla sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent BUNDLE_INSERT = sound("item.bundle.insert");
    public static final SoundEvent BUNDLE_INSERT_FAIL = sound("item.bundle.insert_fail");
    public static final SoundEvent BUNDLE_REMOVE_ONE = sound("item.bundle.remove_one");
    public static final SoundEvent SPYGLASS_USE = sound("item.spyglass.use");

    private SoundEvents() {
    }

    /**
     * Builds the event without registering it, unlike the game.
     */
    private static SoundEvent sound(String path) {
        return new SoundEvent(Identifier.withDefaultNamespace(path));
    }
}
