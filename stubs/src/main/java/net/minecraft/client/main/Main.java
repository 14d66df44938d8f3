// Plays the game's part for the example: loads the mod through fabric.mod.json, sets up one world and takes a photo with it.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.Window;

import fr.zalvilio.canon.component.CanonDataComponents;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.material.MapColor;

/**
 * Unlike the game's Main, which parses named options and opens the client, main takes four
 * positional arguments (an image file, a film style id, a film count and an output folder) and
 * runs one scripted photo.
 */
public final class Main {
    private static final int GUI_SCALE = 2;
    private static boolean loaded;

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        File out = new File(args[3]);
        out.mkdirs();
        loadMods();
        ServerPlayer player = startWorld(readImage(new File(args[0])), GUI_SCALE);

        ItemStack camera = tab("tools_and_utilities").get(0);
        ItemStack film = tab("ingredients").stream()
                .filter(stack -> stack.get(CanonDataComponents.PHOTO_STYLE).id().equals(args[1]))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown style: " + args[1]));
        film.setCount(Integer.parseInt(args[2]));
        player.setItemInHand(InteractionHand.MAIN_HAND, camera);
        player.getInventory().setItem(9, film);
        System.out.println("Film: " + film.getCount() + " x " + film.getItem().getName(film).getString());
        printTooltip(film);
        System.out.printf("Film colour: %08X%n", tint(film));

        player.containerMenu.setCarried(film);
        player.getInventory().setItem(9, ItemStack.EMPTY);
        player.containerMenu.clicked(new Slot(player.getInventory(), player.getInventory().selected), ClickAction.PRIMARY, player);
        printCamera(camera);
        ItemStack carried = player.containerMenu.getCarried();
        System.out.println("Cursor: " + (carried.isEmpty() ? "empty" : carried.getCount() + " x " + carried.getItem().getName(carried).getString()));

        camera.getItem().use(Minecraft.getInstance().level, player, InteractionHand.MAIN_HAND);
        camera.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        writeImage(renderFrame(GUI_SCALE), new File(out, "viewfinder.png"));

        for (int slot = 0; slot < Inventory.SLOT_OFFHAND; slot++) {
            ItemStack photo = player.getInventory().getItem(slot);
            if (photo.getItem() == Items.FILLED_MAP) {
                System.out.println("Photo: " + photo.get(DataComponents.CUSTOM_NAME).getString());
                photo.get(DataComponents.LORE).lines().forEach(line -> System.out.println("  " + line.getString()));
                System.out.println("  custom data " + photo.get(DataComponents.CUSTOM_DATA).copyTag());
                byte[] colors = player.level().getMapData(photo.get(DataComponents.MAP_ID)).colors;
                NativeImage map = new NativeImage(128, 128);
                for (int i = 0; i < colors.length; i++) {
                    map.setPixel(i % 128, i / 128, MapColor.getColorFromPackedId(colors[i] & 0xFF));
                }
                writeImage(map, new File(out, "photo.png"));
            }
        }
        printCamera(camera);
    }

    /** Reads fabric.mod.json, starts its main and client entrypoints as the loader does, and loads the mod's English texts. */
    public static void loadMods() throws IOException {
        if (loaded) {
            return;
        }
        loaded = true;
        // Entrypoint entries are taken as class names only, while Fabric Loader also accepts
        // method or field references written with ::.
        JsonObject mod = new Gson().fromJson(resource("fabric.mod.json"), JsonObject.class);
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        try {
            for (var name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
            for (var name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot start the mod", exception);
        }
        Language.load(resource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json"));
    }

    /** One overworld with a biome, and one player standing for both the client's and the server's, in first person looking at the frame. */
    public static ServerPlayer startWorld(NativeImage frame, int guiScale) {
        ServerLevel level = new MinecraftServer().overworld();
        level.biome = Identifier.withDefaultNamespace("cherry_grove");
        ServerPlayer player = new ServerPlayer(level, "Alex");
        player.setPos(12.5, 70, -40.5);
        Minecraft client = Minecraft.getInstance();
        // The same ServerPlayer becomes the client's player, whereas the game keeps a separate
        // client-side player.
        client.player = player;
        client.level = new ClientLevel();
        client.screen = null;
        client.options.cameraType = CameraType.FIRST_PERSON;
        client.window = new Window(frame.getWidth(), frame.getHeight(), guiScale);
        client.mainRenderTarget = new RenderTarget(frame);
        return player;
    }

    /** Builds a vanilla creative tab's added entries, firing the tab's listeners. */
    public static List<ItemStack> tab(String path) {
        List<ItemStack> entries = new ArrayList<>();
        ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(path));
        // Only the stacks the listeners add are returned, without the tab's vanilla items, so
        // index 0 is the first stack a listener added.
        CreativeModeTabEvents.modifyOutputEvent(key).listeners().forEach(listener -> listener.modifyOutput((stack, visibility) -> entries.add(stack)));
        return entries;
    }

    /** The colour of an item's first model layer, found through the tint in its item model definition. */
    public static int tint(ItemStack stack) throws IOException {
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        JsonObject model = new Gson().fromJson(resource("assets/" + id.getNamespace() + "/items/" + id.getPath() + ".json"), JsonObject.class);
        Map<?, ?> tint = new Gson().fromJson(model.getAsJsonObject("model").getAsJsonArray("tints").get(0), Map.class);
        return ItemTintSources.decode(tint).getOrThrow().calculate(stack, Minecraft.getInstance().level, Minecraft.getInstance().player);
    }

    /** Draws the HUD onto a copy of the frame, then ends the main render pass. */
    public static NativeImage renderFrame(int guiScale) {
        NativeImage frame = Minecraft.getInstance().getMainRenderTarget().frame();
        NativeImage screen = new NativeImage(frame.getWidth(), frame.getHeight());
        screen.copyFrom(frame);
        HudElementRegistry.render(new GuiGraphicsExtractor(screen, guiScale), DeltaTracker.ZERO);
        // Listeners get a null context, where Fabric API passes a render context object.
        LevelRenderEvents.END_MAIN.listeners().forEach(listener -> listener.endMain(null));
        return screen;
    }

    public static List<String> tooltip(ItemStack stack) {
        List<String> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, line -> lines.add(line.getString()), TooltipFlag.NORMAL);
        return lines;
    }

    private static void printTooltip(ItemStack stack) {
        tooltip(stack).forEach(line -> System.out.println("  " + line));
    }

    private static void printCamera(ItemStack camera) {
        System.out.println("Camera: " + camera.getItem().getName(camera).getString());
        printTooltip(camera);
        System.out.printf("  bar shown %s, width %d, colour %06X%n", camera.getItem().isBarVisible(camera), camera.getItem().getBarWidth(camera), camera.getItem().getBarColor(camera));
    }

    private static Reader resource(String path) {
        return new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(path), StandardCharsets.UTF_8);
    }

    private static NativeImage readImage(File file) throws IOException {
        BufferedImage image = ImageIO.read(file);
        NativeImage frame = new NativeImage(image.getWidth(), image.getHeight());
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                frame.setPixel(x, y, image.getRGB(x, y));
            }
        }
        return frame;
    }

    private static void writeImage(NativeImage image, File file) throws IOException {
        BufferedImage output = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                output.setRGB(x, y, image.getPixel(x, y));
            }
        }
        ImageIO.write(output, "png", file);
    }
}
