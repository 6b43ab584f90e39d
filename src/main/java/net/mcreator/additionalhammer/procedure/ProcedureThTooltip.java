/*
 * Rewrites the tooltip of the emerald hammer item and shows hotbar warnings while it is held, on
 * the client only. onTooltip keeps the name line and then appends the area size, a durability
 * readout with coloured stars from getStars, attack stats, and a broken notice at 1 point or less.
 * onClientTick checks the held stack once per tick and sets an overlay message when durability is
 * low or exhausted. Both read durability against the MAX_DAMAGE constant, not the stack's own
 * maximum.
 */
package net.mcreator.additionalhammer.procedure;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemTheemeraldhammer;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Подсказка и предупреждения о прочности для ItemTheemeraldhammer
 */
@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureThTooltip extends ElementsAdditionalHammerMod.ModElement {

	/**
	 * Used as the divisor for every percentage here, so readouts follow this value even if the
	 * stack reports a different maximum.
	 */
	private static final int MAX_DAMAGE = 4060;
	private static final int ATTACK_DAMAGE = 5;
	private static final float ATTACK_SPEED = 1.2f;
	/**
	 * Passed as the argument to the hammer.mines translation.
	 */
	private static final String AREA_SIZE = "3x3x1";

	public ProcedureThTooltip(ElementsAdditionalHammerMod instance) {
		super(instance, 141);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onTooltip(ItemTooltipEvent event) {
		ItemStack itemstack = event.getItemStack();

		if (itemstack.func_77973_b() != ItemTheemeraldhammer.block)
			return;

		int currentDamage = itemstack.func_77952_i();
		int maxDamage = MAX_DAMAGE;
		// For example, damage 1060 leaves 3000 of 4060, which is about 73.9 percent.
		float remainingDur = maxDamage - currentDamage;
		float durPercent = remainingDur * 100.0f / maxDamage;

		String starStr = getStars(durPercent);
		String durDisplay;
		// With 4060 this shows thousands to two decimals, for example "3.00/4.06k" followed by the
		// stars and "(74%)". Below 1000 it would show whole numbers.
		if (maxDamage >= 1000) {
			float remainK = remainingDur / 1000.0f;
			float maxK = maxDamage / 1000.0f;
			durDisplay = String.format("%.2f/%.2fk %s (%.0f%%)", remainK, maxK, starStr, durPercent);
		} else {
			durDisplay = String.format("%.0f/%.0f %s (%.0f%%)", remainingDur, (float)maxDamage, starStr, durPercent);
		}

		java.util.List<String> tooltip = event.getToolTip();

		// Оставляем только первую строку (название предмета)
		while (tooltip.size() > 1) {
			tooltip.remove(1);
		}

		tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.mines", AREA_SIZE));
		tooltip.add(TextFormatting.WHITE + durDisplay);
		tooltip.add("");
		tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.hand"));
		tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.damage", TextFormatting.RED + String.valueOf(ATTACK_DAMAGE)));
		tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.speed", TextFormatting.GREEN + String.valueOf(ATTACK_SPEED)));

		// The broken notice uses the same 1-point threshold at which the mining handlers cancel
		// mining.
		if (remainingDur <= 1.0f) {
			tooltip.add("");
			tooltip.add(TextFormatting.DARK_RED + "" + TextFormatting.BOLD + I18n.func_135052_a("hammer.broken"));
			tooltip.add(TextFormatting.RED + I18n.func_135052_a("hammer.cannot_mine"));
		}
	}

	// Сообщение над хотбаром при низкой прочности или поломке
	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onClientTick(net.minecraftforge.fml.common.gameevent.TickEvent.ClientTickEvent event) {
		// Runs only at the END phase, so once per tick rather than twice.
		if (event.phase != net.minecraftforge.fml.common.gameevent.TickEvent.Phase.END)
			return;

		net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.func_71410_x();
		// With no client player, such as on the main menu, there is nothing to check.
		if (mc.field_71439_g == null)
			return;

		ItemStack heldItem = mc.field_71439_g.func_184614_ca();
		if (heldItem.func_77973_b() != ItemTheemeraldhammer.block)
			return;

		int currentDamage = heldItem.func_77952_i();
		int maxDamage = MAX_DAMAGE;
		float durPercent = (maxDamage - currentDamage) * 100.0f / maxDamage;
		float remainingDur = maxDamage - currentDamage;

		// Below 10 percent means fewer than 406 points remaining. This and the broken case below
		// exclude each other, so at most one message is set per tick, renewed every tick while
		// true.
		if (durPercent < 10.0f && remainingDur > 1.0f) {
			mc.field_71456_v.func_110326_a(new net.minecraft.util.text.TextComponentString(
					TextFormatting.RED + I18n.func_135052_a("hammer.running_out", String.format("%.0f", durPercent))
			).func_150254_d(), false);
		}

		if (remainingDur <= 1.0f) {
			mc.field_71456_v.func_110326_a(new net.minecraft.util.text.TextComponentString(
					TextFormatting.DARK_RED + "" + TextFormatting.BOLD + I18n.func_135052_a("hammer.broken_status")
			).func_150254_d(), false);
		}
	}

	// Пять звёзд прочности: цвет зависит от числа заполненных
	private String getStars(float percent) {
		int filled;
		int empty;

		// For example, 73.9 percent gives 4 filled and 1 empty. Anything below 1 percent gives
		// none filled.
		if (percent >= 80.0f) { filled = 5; empty = 0; }
		else if (percent >= 60.0f) { filled = 4; empty = 1; }
		else if (percent >= 40.0f) { filled = 3; empty = 2; }
		else if (percent >= 20.0f) { filled = 2; empty = 3; }
		else if (percent >= 1.0f) { filled = 1; empty = 4; }
		else { filled = 0; empty = 5; }

		StringBuilder sb = new StringBuilder();

		// Filled stars are green for 4 or 5, yellow for 2 or 3 and red for 1, with empty stars in
		// gray. Zero filled gives five gray stars.
		if (filled >= 4) {
			sb.append(TextFormatting.GREEN);
			for (int i = 0; i < filled; i++) sb.append("*");
			sb.append(TextFormatting.GRAY);
			for (int i = 0; i < empty; i++) sb.append("*");
		} else if (filled >= 2) {
			sb.append(TextFormatting.YELLOW);
			for (int i = 0; i < filled; i++) sb.append("*");
			sb.append(TextFormatting.GRAY);
			for (int i = 0; i < empty; i++) sb.append("*");
		} else if (filled >= 1) {
			sb.append(TextFormatting.RED);
			for (int i = 0; i < filled; i++) sb.append("*");
			sb.append(TextFormatting.GRAY);
			for (int i = 0; i < empty; i++) sb.append("*");
		} else {
			sb.append(TextFormatting.GRAY);
			for (int i = 0; i < 5; i++) sb.append("*");
		}

		return sb.toString();
	}
}
