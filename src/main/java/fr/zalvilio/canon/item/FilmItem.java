/*
 * Film item whose only data is its PHOTO_STYLE component. createStack builds styled stacks, as the
 * camera does when unloading, and getStyle reads the style back as null when the component is
 * missing. The item name and tooltip follow the style. Film without a style keeps the plain item
 * name and shows a red invalid line.
 */
package fr.zalvilio.canon.item;

import fr.zalvilio.canon.component.CanonDataComponents;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Dye-styled film item.
 *
 * <p>The film item stores only one component:
 * <ul>
 *     <li>{@link CanonDataComponents#PHOTO_STYLE}</li>
 * </ul>
 * </p>
 *
 * Film is loaded into and used by {@link CameraItem}.
 */
public class FilmItem extends Item {
	public FilmItem(Item.Properties settings) {
		super(settings);
	}

	public static ItemStack createStack(Item item, PhotoStyle style, int count) {
		ItemStack stack = new ItemStack(item, count);
		stack.set(CanonDataComponents.PHOTO_STYLE, style);
		return stack;
	}

	/**
	 * Null means no style; the callers shown here treat such film as invalid.
	 */
	public static PhotoStyle getStyle(ItemStack stack) {
		return stack.get(CanonDataComponents.PHOTO_STYLE);
	}

	@Override
	public Component getName(ItemStack stack) {
		PhotoStyle style = getStyle(stack);
		return style == null
				? super.getName(stack)
				: Component.translatable("item.canon.film.named", style.displayName());
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay displayComponent, Consumer<Component> textConsumer, TooltipFlag type) {
		PhotoStyle style = getStyle(stack);

		if (style == null) {
			textConsumer.accept(Component.translatable("tooltip.canon.film.invalid").withStyle(ChatFormatting.RED));
			return;
		}

		textConsumer.accept(Component.translatable("tooltip.canon.film.style", style.displayName()).withStyle(ChatFormatting.GRAY));
		// copy turns the returned Component into a MutableComponent so withStyle can be applied.
		textConsumer.accept(style.effectDescription().copy().withStyle(ChatFormatting.DARK_GRAY));
		// An empty line separates the style text from the shot value line.
		textConsumer.accept(Component.empty());
		textConsumer.accept(Component.translatable("tooltip.canon.film.shot_value").withStyle(ChatFormatting.BLUE));
	}
}
