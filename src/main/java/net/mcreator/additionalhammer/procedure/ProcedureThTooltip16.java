/*
 * Builds a client-side tooltip and status messages for ItemRedstonedestructorhammer. Both are
 * computed from remaining durability measured against the fixed MAX_DAMAGE, not any limit read
 * from the item. After preInit registers the instance on the Forge event bus, onTooltip rewrites
 * the item's tooltip and onClientTick checks the player's stack at the end of each client tick.
 * getStars turns the percentage into the coloured five-star bar shown in the tooltip.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.List;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemRedstonedestructorhammer;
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
public class ProcedureThTooltip16 extends ElementsAdditionalHammerMod.ModElement {

	/**
	 * The stack's damage value is subtracted from this ceiling, so damage above it gives negative
	 * remaining, a zero-star bar and the broken state.
	 */
	private static final int MAX_DAMAGE = 9820;
	private static final int ATTACK_DAMAGE = 4;
	private static final float ATTACK_SPEED = 1.2f;
	private static final String AREA_SIZE = "5x5x5";

	public ProcedureThTooltip16(ElementsAdditionalHammerMod instance) {
		super(instance, 175);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		// Neither @SubscribeEvent handler below is called until this registration runs.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onTooltip(ItemTooltipEvent event) {
		ItemStack itemstack = event.getItemStack();

		// Identity comparison with the item's static instance, so any other stack leaves the
		// tooltip untouched.
		if (itemstack.func_77973_b() == ItemRedstonedestructorhammer.block) {
			int currentDamage = itemstack.func_77952_i();
			int maxDamage = MAX_DAMAGE;
			float remaining = maxDamage - currentDamage;
			// Example: damage 982 leaves 8838 remaining, and 8838 * 100 / 9820 = 90.0.
			float percentage = (remaining * 100.0f) / maxDamage;
			String stars = getStars(percentage);

			String durabilityText;
			// A maximum of 1000 or more is shown in thousands with two decimals, so the example
			// reads 8.84/9.82k, five green stars, (90%).
			if (maxDamage >= 1000) {
				float remainingK = remaining / 1000.0f;
				float maxK = maxDamage / 1000.0f;
				durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
			} else {
				durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float) maxDamage, stars, percentage);
			}

			List<String> tooltip = event.getToolTip();

			// Deletes every line after index 0, so the lines added below replace all other lines
			// already in the list.
			while (tooltip.size() > 1) {
				tooltip.remove(1);
			}

			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.mines", AREA_SIZE));
			tooltip.add(TextFormatting.WHITE + durabilityText);
			tooltip.add("");
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.hand"));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.damage", TextFormatting.RED + String.valueOf(ATTACK_DAMAGE)));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.speed", TextFormatting.GREEN + String.valueOf(ATTACK_SPEED)));

			// Remaining of 1 or less counts as broken; with 9820 this begins at damage 9819.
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
		// Runs once per tick, in the END phase, and does nothing while mc.field_71439_g is null.
		if (event.phase == TickEvent.Phase.END) {
			Minecraft mc = Minecraft.func_71410_x();
			if (mc.field_71439_g != null) {
				ItemStack heldItem = mc.field_71439_g.func_184614_ca();

				if (heldItem.func_77973_b() == ItemRedstonedestructorhammer.block) {
					int currentDamage = heldItem.func_77952_i();
					int maxDamage = MAX_DAMAGE;
					float remaining = maxDamage - currentDamage;
					float percentage = (remaining * 100.0f) / maxDamage;

					// Fires below 10 percent but not once the broken check below applies, so at
					// most one of the two messages is sent per tick. At 981 remaining the
					// percentage is 9.99, which %.0f prints as 10. The message is sent again on
					// every tick while the condition holds.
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
	 * The descending ladder means the first bound met wins: 90 gives 5 stars, exactly 60 gives 4,
	 * 35 gives 2, and 0.5 gives 0. Full stars are green for 4 or 5, yellow for 2 or 3 and red for
	 * 1, padded with gray to five. Zero or negative input gives five gray stars, so 0.6 shows no
	 * full star while the tooltip prints (1%).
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
