/*
 * Builds the client-side tooltip and held-item warnings for the ItemTheobsidianhammer item,
 * working out durability from the fixed MAX_DAMAGE and the stack's current damage. preInit
 * registers the instance on the Forge event bus. After that, onTooltip replaces the tooltip lines
 * for this item's stack, and onClientTick inspects the main-hand stack once per tick. Both
 * handlers compute remaining durability and percentage identically and treat 1 or less remaining
 * as broken; only onTooltip renders the five-star bar built by getStars.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.List;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemTheobsidianhammer;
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
public class ProcedureThTooltip2 extends ElementsAdditionalHammerMod.ModElement {

	/**
	 * Both handlers divide by this constant instead of reading a maximum from the stack, so the
	 * percentages, the stars and the broken threshold all depend on it.
	 */
	private static final int MAX_DAMAGE = 5030;
	private static final int ATTACK_DAMAGE = 4;
	private static final float ATTACK_SPEED = 1.2f;
	/**
	 * Passed as the format argument of the hammer.mines translation key.
	 */
	private static final String AREA_SIZE = "3x3x1";

	public ProcedureThTooltip2(ElementsAdditionalHammerMod instance) {
		super(instance, 142);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		// Without this registration neither @SubscribeEvent handler below receives any events.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onTooltip(ItemTooltipEvent event) {
		ItemStack itemstack = event.getItemStack();
		if (itemstack.func_77973_b() == ItemTheobsidianhammer.block) {
			int currentDamage = itemstack.func_77952_i();
			int maxDamage = MAX_DAMAGE;
			// Worked in float so the percentage keeps its fraction: with currentDamage 1006,
			// remaining is 4024 and percentage is 4024*100/5030 = 80.0, which gives five green
			// stars.
			float remaining = maxDamage - currentDamage;
			float percentage = (remaining * 100) / maxDamage;

			// Yıldız sistemi
			String stars = getStars(percentage);

			String durabilityText;
			// With MAX_DAMAGE at 5030 this branch is taken, and 4024 remaining prints as
			// "4.02/5.03k", then the stars, then "(80%)".
			if (maxDamage >= 1000) {
				float remainingK = remaining / 1000.0f;
				float maxK = maxDamage / 1000.0f;
				durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
			} else {
				durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float) maxDamage, stars, percentage);
			}

			List<String> tooltip = event.getToolTip();

			// Removes everything after the first entry, the name line, so the lines appended below
			// replace the previous tooltip content; a list with zero or one entry is left as it
			// is.
			while (tooltip.size() > 1) {
				tooltip.remove(1);
			}

			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.mines", AREA_SIZE));
			tooltip.add(TextFormatting.WHITE + durabilityText);
			tooltip.add("");
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.hand"));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.damage", TextFormatting.RED + String.valueOf(ATTACK_DAMAGE)));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.speed", TextFormatting.GREEN + String.valueOf(ATTACK_SPEED)));

			// A remaining value of 1 or less, that is a currentDamage of 5029 or more, adds the
			// broken warning lines at the end.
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
		// Only the END phase is handled, so the checks run once per client tick instead of twice.
		if (event.phase == TickEvent.Phase.END) {
			Minecraft mc = Minecraft.func_71410_x();
			// There is no player before a world is joined, so the held-item check is skipped until
			// then.
			if (mc.field_71439_g != null) {
				ItemStack heldItem = mc.field_71439_g.func_184614_ca();
				if (heldItem.func_77973_b() == ItemTheobsidianhammer.block) {
					int currentDamage = heldItem.func_77952_i();
					int maxDamage = MAX_DAMAGE;
					float remaining = maxDamage - currentDamage;
					float percentage = (remaining * 100) / maxDamage;

					// Example: currentDamage 4600 leaves 430, which is 8.55%, so the text shows
					// "9". The remaining > 1 test keeps this message apart from the broken one
					// below.
					if (percentage < 10 && remaining > 1) {
						mc.field_71456_v.func_110326_a(new TextComponentString(TextFormatting.RED + I18n.func_135052_a("hammer.running_out", String.format("%.0f", percentage))).func_150254_d(),
								false);
					}

					// Either message is sent again on every tick while its condition holds.
					if (remaining <= 1) {
						mc.field_71456_v.func_110326_a(
								new TextComponentString(TextFormatting.DARK_RED + "" + TextFormatting.BOLD + I18n.func_135052_a("hammer.broken_status")).func_150254_d(), false);
					}
				}
			}
		}
	}

	/**
	 * Maps a percentage to a star count: 80 or more gives 5, 60 gives 4, 40 gives 3, 20 gives 2
	 * and 1 gives 1. Anything lower gives 0, negative values included.
	 */
	private String getStars(float percentage) {
		// Yıldız hesaplama sistemi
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

		// Each branch below writes five stars in total; for example, 30% gives two yellow stars
		// and three gray ones.
		int grayStars = 5 - fullStars;

		StringBuilder stars = new StringBuilder();

		// Yeşil yıldızlar
		if (fullStars >= 4) {
			// Stars are green for 4–5, yellow for 2–3 and red for 1. The gray code written before
			// the rest ends the coloured run.
			stars.append(TextFormatting.GREEN);
			for (int i = 0; i < fullStars; i++) stars.append("*");
			stars.append(TextFormatting.GRAY);
			for (int i = 0; i < grayStars; i++) stars.append("*");
		}
		// Sarı yıldızlar
		else if (fullStars >= 2) {
			stars.append(TextFormatting.YELLOW);
			for (int i = 0; i < fullStars; i++) stars.append("*");
			stars.append(TextFormatting.GRAY);
			for (int i = 0; i < grayStars; i++) stars.append("*");
		}
		// Kırmızı yıldızlar
		else if (fullStars >= 1) {
			stars.append(TextFormatting.RED);
			for (int i = 0; i < fullStars; i++) stars.append("*");
			stars.append(TextFormatting.GRAY);
			for (int i = 0; i < grayStars; i++) stars.append("*");
		}
		// Tüm yıldızlar gri (%1'in altında)
		else {
			// With zero full stars, which means under 1%, the bar is five gray stars, so its width
			// stays the same.
			stars.append(TextFormatting.GRAY);
			for (int i = 0; i < 5; i++) stars.append("*");
		}

		return stars.toString();
	}
}
