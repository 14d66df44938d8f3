/*
 * Common entry point: it sets up data components, items and networking in that order, then logs
 * that loading finished. id() builds identifiers in the mod's namespace.
 */
package fr.zalvilio.canon;

import fr.zalvilio.canon.component.CanonDataComponents;
import fr.zalvilio.canon.network.CanonNetworking;
import fr.zalvilio.canon.registry.CanonItems;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CanonMod implements ModInitializer {
    public static final String MOD_ID = "canon";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Example: id("camera_viewfinder") gives canon:camera_viewfinder, the identifier the
     * viewfinder HUD element is registered under.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        CanonDataComponents.initialize();
        CanonItems.initialize();
        CanonNetworking.initialize();
        LOGGER.info("Canon loaded");
    }
}
