/*
 * Shows durability and stats on the client for the item ItemRedstoneimpacthammer.block, measuring
 * wear against the fixed MAX_DAMAGE rather than any value read from the stack. preInit puts the
 * instance on the Forge event bus, and from then on onTooltip and onClientTick run independently.
 * They share only the constants, and each works out remaining durability and a percentage from the
 * stack's damage value. onTooltip rebuilds the tooltip with a five-star bar from getStars, while
 * onClientTick posts a warning or broken message on every tick that the item is held.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.List;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemRedstoneimpacthammer;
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
public class ProcedureThTooltip13 extends ElementsAdditionalHammerMod.ModElement {
	/**
	 * Full durability used for every calculation here, so the tooltip text and the tick warnings
	 * both scale to 3620.
	 */
	private static final int MAX_DAMAGE = 3620;
	private static final int ATTACK_DAMAGE = 4;
	private static final float ATTACK_SPEED = 1.2f;
	/**
	 * Passed as the format argument of the "hammer.mines" translation.
	 */
	private static final String AREA_SIZE = "3x3x3";

	public ProcedureThTooltip13(ElementsAdditionalHammerMod instance) {
		super(instance, 172);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		// Without this registration neither @SubscribeEvent method would ever be called.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onTooltip(ItemTooltipEvent event) {
		ItemStack itemstack = event.getItemStack();

		if (itemstack.func_77973_b() == ItemRedstoneimpacthammer.block) {
			int currentDamage = itemstack.func_77952_i();
			int maxDamage = MAX_DAMAGE;
			// Example: damage 620 gives remaining 3000, and 3000 * 100 / 3620 ≈ 82.87 percent,
			// which is five green stars. If damage ever exceeds 3620, both values go negative,
			// which gives zero stars and the broken lines.
			float remaining = maxDamage - currentDamage;
			float percentage = (remaining * 100f) / maxDamage;

			String stars = getStars(percentage);
			String durabilityText;
			if (maxDamage >= 1000) {
				float remainingK = remaining / 1000f;
				float maxK = maxDamage / 1000f;
				// With remaining 3000 this prints "3.00/3.62k" followed by the stars and "(83%)",
				// since %.0f rounds 82.87.
				durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
			} else {
				durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float) maxDamage, stars, percentage);
			}

			// Keep only the item name line, then rebuild the rest of the tooltip
			List<String> tooltip = event.getToolTip();
			while (tooltip.size() > 1) {
				tooltip.remove(1);
			}

			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.mines", AREA_SIZE));
			tooltip.add(TextFormatting.WHITE + durabilityText);
			tooltip.add("");
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.hand"));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.damage", TextFormatting.RED + String.valueOf(ATTACK_DAMAGE)));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.speed", TextFormatting.GREEN + String.valueOf(ATTACK_SPEED)));

			// Remaining at or below 1 counts as broken, the same test that onClientTick uses for
			// its status message.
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
		// Runs once per tick, at the END phase only; the player check skips ticks when no player
		// exists, such as on the menu.
		if (event.phase == TickEvent.Phase.END) {
			Minecraft mc = Minecraft.func_71410_x();
			if (mc.field_71439_g != null) {
				ItemStack heldItem = mc.field_71439_g.func_184614_ca();
				if (heldItem.func_77973_b() == ItemRedstoneimpacthammer.block) {
					int currentDamage = heldItem.func_77952_i();
					int maxDamage = MAX_DAMAGE;
					float remaining = maxDamage - currentDamage;
					float percentage = (remaining * 100f) / maxDamage;

					// Ten percent of 3620 is 362, so the warning starts when remaining drops below
					// 362. Because it is re-sent every tick, the message stays on screen while the
					// item is held.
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
	 * Maps a percentage to five asterisks in total: full stars by 20-point bands down to 1
	 * percent, then the rest in gray. The full stars are green at 4–5, yellow at 2–3, red at 1,
	 * and at 0 all five are gray.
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
