/*
 * Shows durability and stats on the client for ItemRedstonereinforcedhammer.block, measuring wear
 * against the fixed MAX_DAMAGE. Once preInit has registered the instance on the Forge event bus,
 * onTooltip and onClientTick handle their events separately, and each recomputes remaining
 * durability and a percentage from the stack's damage value. onTooltip keeps the first tooltip
 * line and appends the mining area, a durability line with a star bar from getStars, attack stats
 * and, when worn out, broken notices. onClientTick warns on every tick while the held item is
 * under ten percent or broken.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.List;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemRedstonereinforcedhammer;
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
public class ProcedureThTooltip14 extends ElementsAdditionalHammerMod.ModElement {
	/**
	 * All durability figures in this class are taken against 5520, not against a value read from
	 * the item.
	 */
	private static final int MAX_DAMAGE = 5520;
	private static final int ATTACK_DAMAGE = 4;
	private static final float ATTACK_SPEED = 1.2f;
	/**
	 * Filled into the "hammer.mines" translation as its argument.
	 */
	private static final String AREA_SIZE = "5x5x1";

	public ProcedureThTooltip14(ElementsAdditionalHammerMod instance) {
		super(instance, 173);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		// Registering the instance is what lets the two @SubscribeEvent handlers below receive
		// events.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onTooltip(ItemTooltipEvent event) {
		ItemStack itemstack = event.getItemStack();

		if (itemstack.func_77973_b() == ItemRedstonereinforcedhammer.block) {
			int currentDamage = itemstack.func_77952_i();
			int maxDamage = MAX_DAMAGE;
			// Example: damage 2760 leaves remaining 2760, and 2760 * 100 / 5520 = 50 percent.
			// Damage above 5520 makes both values negative.
			float remaining = maxDamage - currentDamage;
			float percentage = (remaining * 100f) / maxDamage;

			String stars = getStars(percentage);
			String durabilityText;
			if (maxDamage >= 1000) {
				float remainingK = remaining / 1000f;
				float maxK = maxDamage / 1000f;
				// For the 50 percent case this gives "2.76/5.52k" followed by three yellow and two
				// gray stars and "(50%)".
				durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
			} else {
				durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float) maxDamage, stars, percentage);
			}

			// Keep only the item name line, then rebuild the rest of the tooltip
			List<String> tooltip = event.getToolTip();
			// Deleting index 1 until one entry remains keeps only the first line; an empty list is
			// left as it is.
			while (tooltip.size() > 1) {
				tooltip.remove(1);
			}

			// The lines are added in a fixed order: area, durability, a blank spacer, then the
			// three stat lines.
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.mines", AREA_SIZE));
			tooltip.add(TextFormatting.WHITE + durabilityText);
			tooltip.add("");
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.hand"));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.damage", TextFormatting.RED + String.valueOf(ATTACK_DAMAGE)));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.speed", TextFormatting.GREEN + String.valueOf(ATTACK_SPEED)));

			// A remaining value of 1 or less is treated as broken, matching the tick handler.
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
		// Acts only in the END phase, and only when a player object exists, so it stays idle
		// before the player is loaded.
		if (event.phase == TickEvent.Phase.END) {
			Minecraft mc = Minecraft.func_71410_x();
			if (mc.field_71439_g != null) {
				ItemStack heldItem = mc.field_71439_g.func_184614_ca();
				if (heldItem.func_77973_b() == ItemRedstonereinforcedhammer.block) {
					int currentDamage = heldItem.func_77952_i();
					int maxDamage = MAX_DAMAGE;
					float remaining = maxDamage - currentDamage;
					float percentage = (remaining * 100f) / maxDamage;

					// Ten percent of 5520 is 552, so the red warning covers remaining 2 to 551.
					// Remaining 551 shows as "10" through %.0f rounding, even though 9.98 passes
					// the check.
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
	 * The bands are at least 80 for 5 stars, 60 for 4, 40 for 3, 20 for 2 and 1 for 1; anything
	 * below 1 gives 0. The gray stars pad the output to exactly five asterisks.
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

		int grayStars = 5 - fullStars;

		StringBuilder stars = new StringBuilder();

		// The colour depends on the star count: green for 4 or 5, yellow for 2 or 3, red for 1,
		// and all gray for 0.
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
