/*
 * Builds a client-side tooltip and status messages for ItemLapislazulireinforcedhammer. Both use
 * remaining durability computed against the constant MAX_DAMAGE of 5570 instead of a value read
 * from the item. Once preInit has put the instance on the Forge event bus, onTooltip rebuilds the
 * tooltip whenever one is created for that item, and onClientTick checks the player's stack at the
 * end of every client tick. getStars converts the durability percentage into the coloured star bar
 * used in the tooltip.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.List;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemLapislazulireinforcedhammer;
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
public class ProcedureThTooltip18 extends ElementsAdditionalHammerMod.ModElement {

	/**
	 * Damage read from the stack is subtracted from this value; damage beyond it makes remaining
	 * negative and the item reads as broken.
	 */
	private static final int MAX_DAMAGE = 5570;
	private static final int ATTACK_DAMAGE = 4;
	private static final float ATTACK_SPEED = 1.2f;
	private static final String AREA_SIZE = "5x5x1";

	public ProcedureThTooltip18(ElementsAdditionalHammerMod instance) {
		super(instance, 178);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		// Registration is what makes Forge call the two @SubscribeEvent methods.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onTooltip(ItemTooltipEvent event) {
		ItemStack itemstack = event.getItemStack();

		// Matched by identity against the static item instance; other items keep their tooltip
		// unchanged.
		if (itemstack.func_77973_b() == ItemLapislazulireinforcedhammer.block) {
			int currentDamage = itemstack.func_77952_i();
			int maxDamage = MAX_DAMAGE;
			float remaining = maxDamage - currentDamage;
			// Example: damage 2228 leaves 3342, and 334200 / 5570 = 60.0 exactly, which getStars
			// turns into 4 green stars.
			float percentage = (remaining * 100.0f) / maxDamage;
			String stars = getStars(percentage);
			String durabilityText;
			// The example is printed in thousands as 3.34/5.57k, followed by the stars and (60%).
			if (maxDamage >= 1000) {
				float remainingK = remaining / 1000.0f;
				float maxK = maxDamage / 1000.0f;
				durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
			} else {
				durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float) maxDamage, stars, percentage);
			}
			List<String> tooltip = event.getToolTip();
			// Removes all lines after index 0, so the appended lines become the whole tooltip
			// apart from the first line.
			while (tooltip.size() > 1) {
				tooltip.remove(1);
			}
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.mines", AREA_SIZE));
			tooltip.add(TextFormatting.WHITE + durabilityText);
			tooltip.add("");
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.hand"));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.damage", TextFormatting.RED + String.valueOf(ATTACK_DAMAGE)));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.speed", TextFormatting.GREEN + String.valueOf(ATTACK_SPEED)));
			// Remaining of 1 or less is treated as broken, so from damage 5569 upward the two
			// extra warning lines appear.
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
		// Acts once per tick in the END phase and skips the tick while mc.field_71439_g is null.
		if (event.phase == TickEvent.Phase.END) {
			Minecraft mc = Minecraft.func_71410_x();
			if (mc.field_71439_g != null) {
				ItemStack heldItem = mc.field_71439_g.func_184614_ca();

				if (heldItem.func_77973_b() == ItemLapislazulireinforcedhammer.block) {
					int currentDamage = heldItem.func_77952_i();
					int maxDamage = MAX_DAMAGE;
					float remaining = maxDamage - currentDamage;
					float percentage = (remaining * 100.0f) / maxDamage;

					// Ten percent of 5570 is 557. At 556 remaining the percentage is about 9.98,
					// which prints as 10. The remaining > 1 test stops this from overlapping with
					// the broken case, and each message repeats every tick while it applies.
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
	 * Uses a descending if-else ladder where the first bound met wins: 85 gives 5 stars, 60 gives
	 * 4, 45 gives 3, 5 gives 1, and below 1 gives 0. Filled stars are green, yellow or red for
	 * 4–5, 2–3 or 1, followed by gray up to five stars. Zero or negative percentages produce five
	 * gray stars.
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
