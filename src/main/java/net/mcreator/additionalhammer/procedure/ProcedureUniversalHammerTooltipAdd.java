/*
 * Works out hammer stats for this mod's items from their registry names and caches them in a
 * shared map. Those stats feed three event handlers: one cancels block breaking when durability is
 * low, and on the client the others add tooltip lines and show action-bar warnings each tick.
 * preInit must run first, because it registers this element on the event bus and adds the inner
 * client handler only on the client side. The inner handler is non-static so it can reach the
 * outer getHammerInfo and getStars.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureUniversalHammerTooltipAdd extends ElementsAdditionalHammerMod.ModElement {

	/**
	 * Derived stats for one hammer item, built only by getHammerInfo; range is a radius around the
	 * mined block and depth is a count of layers.
	 */
	private static class HammerInfo {
		int harvestLevel;
		int range;
		int depth;
		float attackDamage;
		int durability;

		HammerInfo(int harvestLevel, int range, int depth, float attackDamage, int durability) {
			this.harvestLevel = harvestLevel;
			this.range = range;
			this.depth = depth;
			this.attackDamage = attackDamage;
			this.durability = durability;
		}

		/**
		 * Turns the radius into a full width, so range 2 with depth 3 yields "5x5x3".
		 */
		String getAreaString() {
			int size = this.range * 2 + 1;
			return size + "x" + size + "x" + this.depth;
		}
	}

	/**
	 * Only non-null results are stored, so items that are not hammers are checked again on every
	 * call.
	 */
	private static final Map<Item, HammerInfo> HAMMER_INFO = new ConcurrentHashMap<>();

	public ProcedureUniversalHammerTooltipAdd(ElementsAdditionalHammerMod instance) {
		super(instance, 101);
	}

	private HammerInfo getHammerInfo(Item item) {
		if (item == null)
			return null;
		HammerInfo info = HAMMER_INFO.get(item);
		if (info != null)
			return info;
		// Items without a registry name cannot be classified and are never cached.
		if (item.getRegistryName() == null)
			return null;
		String registryName = item.getRegistryName().toString();
		String name = registryName.toLowerCase();
		// The namespace prefix is tested on the name as written, while the keyword tests below use
		// the lower-cased copy.
		if (!registryName.startsWith("additional_hammer:"))
			return null;
		if (name.contains("core") || name.contains("yadro"))
			return null;
		if (!name.contains("hammer") && !name.contains("destructor") && !name.contains("impact") && !name.contains("reinforced"))
			return null;
		// Defaults apply when no material keyword matches. Otherwise the first match in the order
		// lapislazuli, redstone, obsidian, emerald wins.
		float attackDamage = 5f;
		int harvestLevel = 2;
		int durability = 250;
		if (name.contains("lapislazuli")) {
			harvestLevel = 1;
			attackDamage = 4f;
			durability = 200;
		} else if (name.contains("redstone")) {
			harvestLevel = 2;
			attackDamage = 4f;
			durability = 220;
		} else if (name.contains("obsidian")) {
			harvestLevel = 3;
			attackDamage = 5f;
			durability = 600;
		} else if (name.contains("emerald")) {
			harvestLevel = 2;
			attackDamage = 6f;
			durability = 400;
		}
		int range = 1;
		int depth = 1;
		// Impact is tested before reinforced, and destructor is reached only when neither is
		// present. So "reinforced_destructor" gets range 2 and depth 1, and
		// "additional_hammer:reinforced_obsidian_hammer" ends as level 3, damage 5, durability
		// 600, area 5x5x1.
		if (name.contains("impact")) {
			if (name.contains("reinforced")) {
				range = 2;
				depth = 3;
			} else {
				range = 1;
				depth = 3;
			}
		} else if (name.contains("reinforced")) {
			range = 2;
			depth = 1;
		} else if (name.contains("destructor")) {
			range = 2;
			depth = 5;
		} else {
			range = 1;
			depth = 1;
		}
		info = new HammerInfo(harvestLevel, range, depth, attackDamage, durability);
		HAMMER_INFO.put(item, info);
		return info;
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		MinecraftForge.EVENT_BUS.register(this);
		if (FMLCommonHandler.instance().getSide().isClient()) {
			MinecraftForge.EVENT_BUS.register(new ClientEventHandler());
		}
	}

	@SubscribeEvent
	public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
		EntityPlayer player = event.getEntityPlayer();
		if (player == null)
			return;
		ItemStack heldItem = player.func_184614_ca();
		HammerInfo info = getHammerInfo(heldItem.func_77973_b());
		if (info == null)
			return;
		int currentDamage = heldItem.func_77952_i();
		int maxDamage = heldItem.func_77958_k();
		// A stack that reports no positive maximum falls back to the derived durability, so later
		// divisions and comparisons have a real bound.
		if (maxDamage <= 0)
			maxDamage = info.durability;
		float remaining = maxDamage - currentDamage;
		// With at most one point left, breaking is cancelled and a fixed message goes to the
		// player's action bar.
		if (remaining <= 1) {
			event.setCanceled(true);
			player.func_146105_b(new TextComponentString(TextFormatting.DARK_RED + "" + TextFormatting.BOLD + "Молот сломан!"), true);
			return;
		}
		// Area mining (not sneaking) needs enough durability left
		if (!player.func_70093_af() && remaining < 9) {
			String area = info.getAreaString();
			event.setCanceled(true);
			player.func_146105_b(new TextComponentString(
					TextFormatting.RED + "Нужно минимум 9 прочности для добычи " + area), true);
		}
	}

	@SideOnly(Side.CLIENT)
	public class ClientEventHandler {
		@SubscribeEvent
		public void onTooltip(ItemTooltipEvent event) {
			ItemStack itemstack = event.getItemStack();
			HammerInfo info = getHammerInfo(itemstack.func_77973_b());
			if (info == null)
				return;
			int currentDamage = itemstack.func_77952_i();
			int maxDamage = itemstack.func_77958_k();
			if (maxDamage <= 0)
				maxDamage = info.durability;
			float remaining = maxDamage - currentDamage;
			// For example, 150 damage on a 600 maximum gives remaining 450 and 75%, which getStars
			// shows as four green stars.
			float percentage = (remaining * 100f) / maxDamage;
			String stars = getStars(percentage);
			String durabilityText;
			// Large maxima are shown in thousands, so 1200 remaining of 1500 reads "1.20/1.50k".
			if (maxDamage >= 1000) {
				float remainingK = remaining / 1000f;
				float maxK = maxDamage / 1000f;
				durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
			} else {
				durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float)maxDamage, stars, percentage);
			}
			List<String> tooltip = event.getToolTip();
			String area = info.getAreaString();
			String firstLine = TextFormatting.GRAY + I18n.func_135052_a("hammer.mines", area);
			// If the translated first line is already present, the whole block was added before,
			// so returning avoids duplicate lines.
			if (tooltip.contains(firstLine))
				return;
			tooltip.add("");
			tooltip.add(firstLine);
			tooltip.add(TextFormatting.WHITE + durabilityText);
			tooltip.add("");
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.hand"));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.damage",
					TextFormatting.RED + String.format("%.1f", info.attackDamage)));
			// The speed value is a fixed literal, not taken from the item.
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.speed", TextFormatting.GREEN + "1.2"));
			// The broken lines use the same threshold of at most one point that onBreakSpeed uses
			// to cancel mining.
			if (remaining <= 1) {
				tooltip.add("");
				tooltip.add(TextFormatting.DARK_RED + "" + TextFormatting.BOLD + I18n.func_135052_a("hammer.broken"));
				tooltip.add(TextFormatting.RED + I18n.func_135052_a("hammer.cannot_mine"));
			}
		}

		@SubscribeEvent
		public void onClientTick(TickEvent.ClientTickEvent event) {
			// Work is done once per tick, in the end phase only.
			if (event.phase == TickEvent.Phase.END) {
				Minecraft mc = Minecraft.func_71410_x();
				if (mc.field_71439_g != null) {
					ItemStack heldItem = mc.field_71439_g.func_184614_ca();
					HammerInfo info = getHammerInfo(heldItem.func_77973_b());
					if (info != null) {
						int currentDamage = heldItem.func_77952_i();
						int maxDamage = heldItem.func_77958_k();
						if (maxDamage <= 0)
							maxDamage = info.durability;
						float remaining = maxDamage - currentDamage;
						float percentage = (remaining * 100f) / maxDamage;
						// This warning and the broken status below never both fire, because one
						// needs remaining above 1 and the other needs at most 1.
						if (percentage < 10 && remaining > 1) {
							mc.field_71456_v.func_110326_a(new TextComponentString(
									TextFormatting.RED + I18n.func_135052_a("hammer.running_out", String.format("%.0f", percentage)))
									.func_150254_d(), false);
						}
						if (remaining <= 1) {
							mc.field_71456_v.func_110326_a(new TextComponentString(
									TextFormatting.DARK_RED + "" + TextFormatting.BOLD + I18n.func_135052_a("hammer.broken_status"))
									.func_150254_d(), false);
							// Keep the stack one point short of breaking
							if (heldItem.func_77952_i() >= maxDamage) {
								// For example, a 250-maximum stack at 250 damage is set back to
								// 249, leaving remaining at 1. The broken status then keeps
								// showing and the stack's damage is held at its maximum minus one.
								// This changes only the stack that the client holds.
								heldItem.func_77964_b(maxDamage - 1);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Maps a percentage to five stars in bands of 20. For example, 75% gives 4 and 0.5% gives 0,
	 * and negative values also give 0.
	 */
	private String getStars(float percentage) {
		int fullStars = 0;
		if (percentage >= 80)
			fullStars = 5;
		else if (percentage >= 60)
			fullStars = 4;
		else if (percentage >= 40)
			fullStars = 3;
		else if (percentage >= 20)
			fullStars = 2;
		else if (percentage >= 1)
			fullStars = 1;
		else
			fullStars = 0;
		int grayStars = 5 - fullStars;
		StringBuilder stars = new StringBuilder();
		// Four or five filled stars are green, two or three yellow, and one red. The rest are
		// padded gray, so the output always shows five stars.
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
