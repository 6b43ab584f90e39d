/*
 * Shows durability and stats on the client for ItemRedstonereinforcedimpacthammer.block, measured
 * against a fixed MAX_DAMAGE. preInit registers the instance on the Forge event bus. After that,
 * onTooltip and onClientTick each read the stack's damage value and derive remaining durability
 * and a percentage, sharing nothing but the constants. onTooltip replaces every line below the
 * first with the area, a starred durability line from getStars and attack stats, adding broken
 * notices when worn out. onClientTick posts a low-durability or broken message on each tick that
 * the item is held.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.List;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemRedstonereinforcedimpacthammer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureThTooltip15 extends ElementsAdditionalHammerMod.ModElement {
	/**
	 * The durability ceiling for this item; the tooltip, the star bar and the warnings are all
	 * scaled to 7520.
	 */
	private static final int MAX_DAMAGE = 7520;
	private static final int ATTACK_DAMAGE = 4;
	private static final float ATTACK_SPEED = 1.2f;
	/**
	 * Passed into the "hammer.mines" translation string.
	 */
	private static final String AREA_SIZE = "5x5x3";

	public ProcedureThTooltip15(ElementsAdditionalHammerMod instance) {
		super(instance, 174);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		// If this line is removed, the tooltip and tick handlers never fire.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onTooltip(ItemTooltipEvent event) {
		ItemStack itemstack = event.getItemStack();

		if (itemstack.func_77973_b() == ItemRedstonereinforcedimpacthammer.block) {
			int currentDamage = itemstack.func_77952_i();
			int maxDamage = MAX_DAMAGE;
			float remaining = maxDamage - currentDamage;
			// Example: damage 7000 leaves remaining 520, and 520 * 100 / 7520 ≈ 6.91 percent. That
			// gets one red star from getStars and also triggers the tick warning.
			float percentage = (remaining * 100f) / maxDamage;

			String stars = getStars(percentage);
			String durabilityText;
			if (maxDamage >= 1000) {
				float remainingK = remaining / 1000f;
				float maxK = maxDamage / 1000f;
				// For remaining 520 this yields "0.52/7.52k", then the stars and "(7%)".
				durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
			} else {
				durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float) maxDamage, stars, percentage);
			}

			// Keep only the item name line, then rebuild the rest of the tooltip
			List<String> tooltip = event.getToolTip();
			// Everything after index 0 is dropped by removing index 1 until a single line remains.
			while (tooltip.size() > 1) {
				tooltip.remove(1);
			}

			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.mines", AREA_SIZE));
			tooltip.add(TextFormatting.WHITE + durabilityText);
			tooltip.add("");
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.hand"));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.damage", TextFormatting.RED + String.valueOf(ATTACK_DAMAGE)));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.speed", TextFormatting.GREEN + String.valueOf(ATTACK_SPEED)));

			// The broken lines appear once remaining is 1 or less, which includes the negative
			// values from over-damage.
			if (remaining <= 1) {
				tooltip.add("");
				tooltip.add(TextFormatting.DARK_RED + "" + TextFormatting.BOLD + I18n.func_135052_a("hammer.broken"));
				tooltip.add(TextFormatting.RED + I18n.func_135052_a("hammer.cannot_mine"));
			}
		}
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onClientTick(TickEvent.ClientTickEvent event) {
		// Checks only in the END phase, and only when a player exists, so it is skipped while no
		// world is loaded.
		if (event.phase == TickEvent.Phase.END) {
			Minecraft mc = Minecraft.func_71410_x();
			if (mc.field_71439_g != null) {
				ItemStack heldItem = mc.field_71439_g.func_184614_ca();
				if (heldItem.func_77973_b() == ItemRedstonereinforcedimpacthammer.block) {
					int currentDamage = heldItem.func_77952_i();
					int maxDamage = MAX_DAMAGE;
					float remaining = maxDamage - currentDamage;
					float percentage = (remaining * 100f) / maxDamage;

					// Below 10 percent of 7520 means remaining under 752, and remaining must also
					// be above 1. This range cannot overlap the broken message below, so only one
					// of the two messages is sent.
					if (percentage < 10 && remaining > 1) {
						mc.field_71456_v.func_110326_a(
								new TextComponentString(TextFormatting.RED + I18n.func_135052_a("hammer.running_out", String.format("%.0f", percentage))).func_150254_d(),
								false);
					}

					if (remaining <= 1) {
						mc.field_71456_v.func_110326_a(new TextComponentString(TextFormatting.DARK_RED + "" + TextFormatting.BOLD + I18n.func_135052_a("hammer.broken_status")).func_150254_d(), false);
					}
				}
			}
		}
	}

	/**
	 * The star count is chosen by 20-point bands, with a final band from 1 up to just under 20
	 * that gives one star. Below 1 percent, including negative values, the result is five gray
	 * stars.
	 */
	private String getStars(float percentage) {
		int fullStars = 0;
		if (percentage >= 80) {
			fullStars = 5;
		} else if (percentage >= 60) {
			fullStars = 4;
		} else if (percentage >= 40) {
			fullStars = 3;
		} else if (percentage >= 20) {
			fullStars = 2;
		} else if (percentage >= 1) {
			fullStars = 1;
		} else {
			fullStars = 0;
		}

		// With fullStars between 0 and 5, this keeps the total at five asterisks.
		int grayStars = 5 - fullStars;

		StringBuilder stars = new StringBuilder();

		if (fullStars >= 4) {
			stars.append(TextFormatting.GREEN);
			for (int i = 0; i < fullStars; i++) {
				stars.append("*");
			}
			stars.append(TextFormatting.GRAY);
			for (int i = 0; i < grayStars; i++) {
				stars.append("*");
			}
		} else if (fullStars >= 2) {
			stars.append(TextFormatting.YELLOW);
			for (int i = 0; i < fullStars; i++) {
				stars.append("*");
			}
			stars.append(TextFormatting.GRAY);
			for (int i = 0; i < grayStars; i++) {
				stars.append("*");
			}
		} else if (fullStars >= 1) {
			stars.append(TextFormatting.RED);
			for (int i = 0; i < fullStars; i++) {
				stars.append("*");
			}
			stars.append(TextFormatting.GRAY);
			for (int i = 0; i < grayStars; i++) {
				stars.append("*");
			}
		} else {
			stars.append(TextFormatting.GRAY);
			for (int i = 0; i < 5; i++) {
				stars.append("*");
			}
		}

		return stars.toString();
	}
}
