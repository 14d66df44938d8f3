/*
 * Camera item whose loaded film lives in the LOADED_FILM component. Film is loaded by clicking
 * film onto the camera, or the camera onto a film slot. All loaded shots are unloaded as one film
 * stack into an empty cursor or slot, with tryInsertFilm and unloadFilm doing the stack changes
 * for both click paths. use only starts a client-side capture with the loaded style, and the item
 * bar shows how full the magazine is in the style's accent color.
 */
package fr.zalvilio.canon.item;

import fr.zalvilio.canon.CanonConstants;
import fr.zalvilio.canon.client.CanonClientBridge;
import fr.zalvilio.canon.component.CanonDataComponents;
import fr.zalvilio.canon.component.LoadedFilmComponent;
import fr.zalvilio.canon.registry.CanonItems;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * Camera item.
 *
 * <p>The camera stores:
 * <ul>
 *     <li>{@link CanonDataComponents#LOADED_FILM}</li>
 * </ul>
 * </p>
 */
public class CameraItem extends Item {
	public CameraItem(Item.Properties settings) {
		super(settings);
	}

	/**
	 * Runs when the cursor stack otherStack is clicked onto this camera in a slot; returning true
	 * claims the click so the default swap does not happen.
	 */
	@Override
	public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack otherStack, Slot slot, ClickAction clickAction, Player player, SlotAccess carriedSlot) {
		if (!otherStack.isEmpty() && otherStack.getItem() == CanonItems.FILM) {
			return tryInsertFilm(stack, otherStack, player);
		}

		// With an empty cursor, every loaded shot comes out at once into the cursor.
		if (otherStack.isEmpty() && getLoadedFilm(stack).count() > 0) {
			ItemStack unloaded = unloadFilm(stack);

			if (!unloaded.isEmpty()) {
				playSound(player, SoundEvents.BUNDLE_REMOVE_ONE, 0.8f, 1.2f);
				carriedSlot.set(unloaded);
				return true;
			}
		}

		return false;
	}

	/**
	 * Mirror case: the camera is on the cursor and the slot holds the clicked stack.
	 */
	@Override
	public boolean overrideStackedOnOther(ItemStack stack, Slot slot, ClickAction clickAction, Player player) {
		ItemStack slotStack = slot.getItem();

		if (!slotStack.isEmpty() && slotStack.getItem() == CanonItems.FILM) {
			boolean changed = tryInsertFilm(stack, slotStack, player);

			if (changed) {
				slot.setChanged();
			}

			return changed;
		}

		if (slotStack.isEmpty() && getLoadedFilm(stack).count() > 0) {
			ItemStack unloaded = unloadFilm(stack);

			if (!unloaded.isEmpty()) {
				// safeInsert may take only part of the stack; whatever it does not take comes back
				// as leftover.
				ItemStack leftover = slot.safeInsert(unloaded);

				if (leftover.isEmpty()) {
					playSound(player, SoundEvents.BUNDLE_REMOVE_ONE, 0.8f, 1.2f);
				} else {
					// Whatever did not fit is loaded back into the camera with the leftover's
					// style and count.
					stack.set(CanonDataComponents.LOADED_FILM, LoadedFilmComponent.of(
							FilmItem.getStyle(leftover),
							leftover.getCount()
					));
				}

				slot.setChanged();
				return true;
			}
		}

		return false;
	}

	@Override
	public InteractionResult use(Level world, Player user, InteractionHand hand) {
		ItemStack cameraStack = user.getItemInHand(hand);
		LoadedFilmComponent loadedFilm = getLoadedFilm(cameraStack);

		// The not-loaded message is shown only on the client, while FAIL is returned on both
		// sides.
		if (loadedFilm.isEmpty() || loadedFilm.style().isEmpty()) {
			if (world.isClientSide()) {
				user.sendOverlayMessage(Component.translatable("message.canon.camera.not_loaded"));
			}

			return InteractionResult.FAIL;
		}

		// This method only reads the cooldown; it sets none and does not use up a shot.
		if (user.getCooldowns().isOnCooldown(cameraStack)) {
			return InteractionResult.FAIL;
		}

		if (world.isClientSide()) {
			CanonClientBridge.capture(cameraStack, loadedFilm.style().orElseThrow());
		}

		return InteractionResult.CONSUME;
	}

	@Override
	public boolean isBarVisible(ItemStack stack) {
		return getLoadedFilm(stack).count() > 0;
	}

	@Override
	public int getBarWidth(ItemStack stack) {
		// Maps the loaded fraction onto 13 bar pixels, kept between 1 and 13 so a loaded camera
		// never shows an empty bar. For example, if the capacity were 8, 3 shots would give
		// round(4.875) = 5.
		return Math.max(1, Math.min(13, Math.round(13f * getLoadedFilm(stack).count() / CanonConstants.CAMERA_CAPACITY)));
	}

	@Override
	public int getBarColor(ItemStack stack) {
		// Gray is only the fallback for a camera with no style, whose bar is hidden anyway.
		return getLoadedFilm(stack).style()
				.map(PhotoStyle::accentColor)
				.orElse(0x8A8A8A);
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay displayComponent, Consumer<Component> textConsumer, TooltipFlag type) {
		LoadedFilmComponent loadedFilm = getLoadedFilm(stack);

		if (loadedFilm.isEmpty() || loadedFilm.style().isEmpty()) {
			textConsumer.accept(Component.translatable("tooltip.canon.camera.empty").withStyle(ChatFormatting.GRAY));
		} else {
			PhotoStyle style = loadedFilm.style().orElseThrow();
			textConsumer.accept(Component.translatable("tooltip.canon.camera.loaded", style.displayName()).withStyle(ChatFormatting.GRAY));
			textConsumer.accept(
					Component.translatable(
							"tooltip.canon.camera.shots",
							loadedFilm.count(),
							CanonConstants.CAMERA_CAPACITY
					).withStyle(ChatFormatting.BLUE)
			);
		}

		textConsumer.accept(Component.translatable("tooltip.canon.camera.controls").withStyle(ChatFormatting.DARK_GRAY));
	}

	public static LoadedFilmComponent getLoadedFilm(ItemStack stack) {
		return stack.getOrDefault(CanonDataComponents.LOADED_FILM, LoadedFilmComponent.EMPTY);
	}

	/**
	 * Checks run in order: missing style, then no room, then style mismatch, so a full camera
	 * reports full even for a different film. For example, with 3 free places and a stack of 10,
	 * moved is 3, the film stack keeps 7 and the camera gains 3.
	 */
	private static boolean tryInsertFilm(ItemStack cameraStack, ItemStack filmStack, Player player) {
		PhotoStyle style = FilmItem.getStyle(filmStack);

		if (style == null) {
			sendActionBar(player, "message.canon.camera.invalid_film");
			playSound(player, SoundEvents.BUNDLE_INSERT_FAIL, 0.8f, 1.0f);
			return false;
		}

		LoadedFilmComponent loadedFilm = getLoadedFilm(cameraStack);

		int moved = Math.min(loadedFilm.remainingSpace(), filmStack.getCount());

		if (moved <= 0) {
			sendActionBar(player, "message.canon.camera.full");
			playSound(player, SoundEvents.BUNDLE_INSERT_FAIL, 0.8f, 1.0f);
			return false;
		}

		if (!loadedFilm.canAccept(style)) {
			sendActionBar(player, "message.canon.camera.mismatched_film");
			playSound(player, SoundEvents.BUNDLE_INSERT_FAIL, 0.8f, 1.0f);
			return false;
		}

		filmStack.shrink(moved);
		cameraStack.set(CanonDataComponents.LOADED_FILM, loadedFilm.add(style, moved));
		playSound(player, SoundEvents.BUNDLE_INSERT, 0.8f, 1.15f);
		return true;
	}

	/**
	 * Returns all loaded shots as one film stack and resets the camera to EMPTY, or returns
	 * ItemStack.EMPTY when nothing is loaded.
	 */
	private static ItemStack unloadFilm(ItemStack cameraStack) {
		LoadedFilmComponent loadedFilm = getLoadedFilm(cameraStack);

		if (loadedFilm.isEmpty() || loadedFilm.style().isEmpty()) {
			return ItemStack.EMPTY;
		}

		ItemStack unloaded = FilmItem.createStack(CanonItems.FILM, loadedFilm.style().orElseThrow(), loadedFilm.count());
		cameraStack.set(CanonDataComponents.LOADED_FILM, LoadedFilmComponent.EMPTY);
		return unloaded;
	}

	private static void sendActionBar(Player player, String translationKey) {
		player.sendOverlayMessage(Component.translatable(translationKey));
	}

	private static void playSound(Player player, SoundEvent sound, float volume, float pitch) {
		// A null player argument means no player is left out of hearing the sound.
		player.level().playSound(null, player.blockPosition(), sound, SoundSource.PLAYERS, volume, pitch);
	}
}
