/*
 * Builds a client-side tooltip and status messages for ItemLapislazuliimpacthammer from its
 * remaining durability, measured against the fixed MAX_DAMAGE of 3670. preInit subscribes the
 * instance to the Forge event bus. onTooltip then replaces the item's tooltip with area,
 * durability and combat lines, and onClientTick checks the player's stack at the end of each
 * client tick for low or broken durability. getStars supplies the five-star bar for the durability
 * line.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.List;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemLapislazuliimpacthammer;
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
public class ProcedureThTooltip17 extends ElementsAdditionalHammerMod.ModElement {

	/**
	 * Every percentage divides by this fixed ceiling, so damage above it yields negative remaining
	 * and counts as broken.
	 */
	private static final int MAX_DAMAGE = 3670;
	private static final int ATTACK_DAMAGE = 4;
	private static final float ATTACK_SPEED = 1.2f;
	private static final String AREA_SIZE = "3x3x3";

	public ProcedureThTooltip17(ElementsAdditionalHammerMod instance) {
		super(instance, 177);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		// Both @SubscribeEvent handlers stay inactive until this registration.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onTooltip(ItemTooltipEvent event) {
		ItemStack itemstack = event.getItemStack();

		// Stacks of any other item return without changes to the tooltip.
		if (itemstack.func_77973_b() == ItemLapislazuliimpacthammer.block) {
			int currentDamage = itemstack.func_77952_i();
			int maxDamage = MAX_DAMAGE;
			float remaining = maxDamage - currentDamage;
			// Example: damage 3300 leaves 370, and 37000 / 3670 is about 10.08, which is one red
			// star and no warning.
			float percentage = (remaining * 100.0f) / maxDamage;
			String stars = getStars(percentage);
			String durabilityText;
			// Because 3670 is at least 1000, the example prints 0.37/3.67k with the stars and
			// (10%).
			if (maxDamage >= 1000) {
				float remainingK = remaining / 1000.0f;
				float maxK = maxDamage / 1000.0f;
				durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
			} else {
				durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float) maxDamage, stars, percentage);
			}
			List<String> tooltip = event.getToolTip();
			// Keeps only the line at index 0; everything after it is removed before the new lines
			// are appended.
			while (tooltip.size() > 1) {
				tooltip.remove(1);
			}
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.mines", AREA_SIZE));
			tooltip.add(TextFormatting.WHITE + durabilityText);
			tooltip.add("");
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.hand"));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.damage", TextFormatting.RED + String.valueOf(ATTACK_DAMAGE)));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.speed", TextFormatting.GREEN + String.valueOf(ATTACK_SPEED)));
			// Broken from remaining 1 down, which here is damage 3669 or more.
			if (remaining <= 1.0f) {
				tooltip.add("");
				tooltip.add(TextFormatting.DARK_RED + "" + TextFormatting.BOLD + I18n.func_135052_a("hammer.broken"));
				tooltip.add(TextFormatting.RED + I18n.func_135052_a("hammer.cannot_mine"));
			}
		}
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onClientTick(TickEvent.ClientTickEvent event) {
		// Acts only in the END phase and only while mc.field_71439_g is not null.
		if (event.phase == TickEvent.Phase.END) {
			Minecraft mc = Minecraft.func_71410_x();
			if (mc.field_71439_g != null) {
				ItemStack heldItem = mc.field_71439_g.func_184614_ca();

				if (heldItem.func_77973_b() == ItemLapislazuliimpacthammer.block) {
					int currentDamage = heldItem.func_77952_i();
					int maxDamage = MAX_DAMAGE;
					float remaining = maxDamage - currentDamage;
					float percentage = (remaining * 100.0f) / maxDamage;

					// At damage 3310, 360 remain and 36000 / 3670 is about 9.81, so the warning
					// shows 10 after %.0f rounding. The remaining > 1 test keeps this warning and
					// the broken message from both firing. Either message is re-sent on every tick
					// while its condition holds.
					if (percentage < 10.0f && remaining > 1.0f) {
						mc.field_71456_v.func_110326_a(
								new TextComponentString(TextFormatting.RED + I18n.func_135052_a("hammer.running_out", String.format("%.0f", percentage))).func_150254_d(),
								false);
					}

					if (remaining <= 1.0f) {
						mc.field_71456_v.func_110326_a(
								new TextComponentString(TextFormatting.DARK_RED + "" + TextFormatting.BOLD + I18n.func_135052_a("hammer.broken_status")).func_150254_d(), false);
					}
				}
			}
		}
	}

	/**
	 * Thresholds are checked from 80 down, so the first bound met decides: exactly 80 gives 5
	 * stars, 20 to below 40 gives 2, and below 1 gives 0. The colour follows the count: green for
	 * 4 or 5, yellow for 2 or 3, red for 1, then gray padding to five stars. Negative input falls
	 * to the all-gray branch.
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

		if (fullStars >= 4) {
			stars.append(TextFormatting.GREEN);
			for (int i = 0; i < fullStars; i++)
				stars.append("*");
			stars.append(TextFormatting.GRAY);
			for (int i = 0; i < grayStars; i++)
				stars.append("*");
		} else if (fullStars >= 2) {
			stars.append(TextFormatting.YELLOW);
			for (int i = 0; i < fullStars; i++)
				stars.append("*");
			stars.append(TextFormatting.GRAY);
			for (int i = 0; i < grayStars; i++)
				stars.append("*");
		} else if (fullStars >= 1) {
			stars.append(TextFormatting.RED);
			for (int i = 0; i < fullStars; i++)
				stars.append("*");
			stars.append(TextFormatting.GRAY);
			for (int i = 0; i < grayStars; i++)
				stars.append("*");
		} else {
			stars.append(TextFormatting.GRAY);
			for (int i = 0; i < 5; i++)
				stars.append("*");
		}

		return stars.toString();
	}

}
