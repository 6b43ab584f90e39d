/*
 * Rewrites the tooltip of ItemObsidianreinforcedhammer stacks and shows warnings every client tick
 * while that item is held and worn low. preInit registers the instance on the Forge event bus, and
 * after that both handlers work out remaining durability and a percentage from MAX_DAMAGE and the
 * stack's func_77952_i value. onTooltip turns the percentage into a star gauge through getStars.
 * It then replaces the tooltip body with area, durability and attack lines. The constant fields
 * are the only state the handlers share.
 */
package net.mcreator.additionalhammer.procedure;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemObsidianreinforcedhammer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureThTooltip10 extends ElementsAdditionalHammerMod.ModElement {

	private static final int MAX_DAMAGE = 16340;
	/**
	 * ATTACK_DAMAGE, ATTACK_SPEED and AREA_SIZE only feed tooltip text in this class, so changing
	 * them changes what is displayed.
	 */
	private static final int ATTACK_DAMAGE = 4;
	private static final float ATTACK_SPEED = 1.2F;
	private static final String AREA_SIZE = "5x5x1";

	public ProcedureThTooltip10(ElementsAdditionalHammerMod instance) {
		super(instance, 168);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		// Neither @SubscribeEvent handler below is called unless this registration runs.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onTooltip(ItemTooltipEvent event) {
		ItemStack itemstack = event.getItemStack();

		if (itemstack.func_77973_b() == ItemObsidianreinforcedhammer.block) {
			int currentDamage = itemstack.func_77952_i();
			int maxDamage = MAX_DAMAGE;
			// Example: a currentDamage of 8170 gives remaining 8170 and percentage 8170*100/16340
			// = 50. The durability line then reads 8.17/16.34k, then three yellow and two gray
			// stars, then (50%).
			float remaining = maxDamage - currentDamage;
			float percentage = (remaining * 100.0F) / maxDamage;

			String stars = getStars(percentage);
			String durabilityText;

			if (maxDamage >= 1000) {
				float remainingK = remaining / 1000.0F;
				float maxK = maxDamage / 1000.0F;
				durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
			} else {
				durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float) maxDamage, stars, percentage);
			}

			java.util.List<String> tooltip = event.getToolTip();
			// Removing index 1 repeatedly keeps only the first line and drops every line added
			// before this handler. Lines added by handlers that run later survive.
			while (tooltip.size() > 1) {
				tooltip.remove(1);
			}

			tooltip.add(TextFormatting.GRAY + net.minecraft.client.resources.I18n.func_135052_a("hammer.mines", AREA_SIZE));
			tooltip.add(TextFormatting.WHITE + durabilityText);
			tooltip.add("");
			tooltip.add(TextFormatting.GRAY + net.minecraft.client.resources.I18n.func_135052_a("hammer.hand"));
			tooltip.add(TextFormatting.GRAY + net.minecraft.client.resources.I18n.func_135052_a("hammer.damage",
					TextFormatting.RED + String.valueOf(ATTACK_DAMAGE)));
			tooltip.add(TextFormatting.GRAY + net.minecraft.client.resources.I18n.func_135052_a("hammer.speed",
					TextFormatting.GREEN + String.valueOf(ATTACK_SPEED)));

			// This is true once currentDamage reaches 16339, and the broken notice goes after the
			// stat lines.
			if (remaining <= 1.0F) {
				tooltip.add("");
				tooltip.add(TextFormatting.DARK_RED + "" + TextFormatting.BOLD + net.minecraft.client.resources.I18n.func_135052_a("hammer.broken"));
				tooltip.add(TextFormatting.RED + net.minecraft.client.resources.I18n.func_135052_a("hammer.cannot_mine"));
			}
		}
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onClientTick(TickEvent.ClientTickEvent event) {
		// Handling only the END phase makes the check run once per tick, not twice.
		if (event.phase == TickEvent.Phase.END) {
			net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.func_71410_x();
			if (mc.field_71439_g != null) {
				ItemStack heldItem = mc.field_71439_g.func_184614_ca();
				if (heldItem.func_77973_b() == ItemObsidianreinforcedhammer.block) {
					int currentDamage = heldItem.func_77952_i();
					int maxDamage = MAX_DAMAGE;
					float remaining = maxDamage - currentDamage;
					float percentage = (remaining * 100.0F) / maxDamage;

					// Below 10% means a remaining value under 1634, shown rounded by %.0f. This
					// condition and the broken one below never hold together, so at most one
					// message is sent per tick, and it is sent again every tick while the item
					// stays held.
					if (percentage < 10.0F && remaining > 1.0F) {
						mc.field_71456_v.func_110326_a(
								new net.minecraft.util.text.TextComponentString(TextFormatting.RED + net.minecraft.client.resources.I18n.func_135052_a("hammer.running_out", String.format("%.0f", percentage))).func_150254_d(),
								false);
					}
					if (remaining <= 1.0F) {
						mc.field_71456_v.func_110326_a(new net.minecraft.util.text.TextComponentString(TextFormatting.DARK_RED + "" + TextFormatting.BOLD + net.minecraft.client.resources.I18n.func_135052_a("hammer.broken_status")).func_150254_d(), false);
					}
				}
			}
		}
	}

	/**
	 * The thresholds 80, 60, 40, 20 and 1 give 5 down to 1 full stars. Anything below 1, including
	 * a negative percentage from excess damage, gives none.
	 */
	private String getStars(float percentage) {
		int fullStars = 0;
		if (percentage >= 80.0F)
			fullStars = 5;
		else if (percentage >= 60.0F)
			fullStars = 4;
		else if (percentage >= 40.0F)
			fullStars = 3;
		else if (percentage >= 20.0F)
			fullStars = 2;
		else if (percentage >= 1.0F)
			fullStars = 1;
		else
			fullStars = 0;
		int grayStars = 5 - fullStars;

		StringBuilder stars = new StringBuilder();

		// Four or five full stars are green, two or three yellow and one red. The rest are gray,
		// so every result has five asterisks.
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
