/*
 * Builds a custom client-side tooltip and an on-screen durability warning for the
 * ItemObsidianimpacthammer item. preInit registers the instance on the Forge event bus so both
 * handlers receive events. onTooltip keeps only the first tooltip line. It then adds the mining
 * area, a formatted durability line with a five-star rating from getStars, the attack figures and,
 * when broken, a warning. onClientTick checks the stack from func_184614_ca at each tick end and
 * sends a low-durability or broken message. Both handlers work out remaining and percentage from
 * the MAX_DAMAGE constant and the value read from func_77952_i.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.List;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemObsidianimpacthammer;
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
public class ProcedureThTooltip9 extends ElementsAdditionalHammerMod.ModElement {
	// 配置参数
	private static final int MAX_DAMAGE = 11530;
	/**
	 * These values only feed the tooltip text; nothing in this class applies them to the item.
	 */
	private static final int ATTACK_DAMAGE = 4;
	private static final float ATTACK_SPEED = 1.2F;
	/**
	 * Passed as the format argument of the "hammer.mines" translation key.
	 */
	private static final String AREA_SIZE = "3x3x3";

	public ProcedureThTooltip9(ElementsAdditionalHammerMod instance) {
		super(instance, 167);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		// 只注册事件处理器
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * 物品提示事件（物品栏内悬停显示）
	 */
	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onTooltip(ItemTooltipEvent event) {
		ItemStack itemstack = event.getItemStack();
		// This is an identity comparison, so tooltips of every other item are left untouched.
		if (itemstack.func_77973_b() == ItemObsidianimpacthammer.block) {
			// 获取物品损坏值
			int currentDamage = itemstack.func_77952_i();
			int maxDamage = MAX_DAMAGE;
			// Example: if func_77952_i returns 11000, remaining is 530 and percentage about 4.6.
			// getStars then gives one red star, and the text reads "0.53/11.53k ... (5%)".
			float remaining = maxDamage - currentDamage;
			float percentage = (remaining * 100.0F) / maxDamage;
			// 根据耐久度百分比获取星星颜色
			String stars = getStars(percentage);
			// 显示格式化
			String durabilityText;
			if (maxDamage >= 1000) {
				float remainingK = remaining / 1000.0F;
				float maxK = maxDamage / 1000.0F;
				durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
			} else {
				durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float) maxDamage, stars, percentage);
			}
			// 获取工具提示列表
			List<String> tooltip = event.getToolTip();
			// 完全清理原版耐久度显示和其他额外信息，只保留物品名称
			while (tooltip.size() > 1) {
				tooltip.remove(1);
			}
			// 现在工具提示只有物品名称了，添加新内容
			// 添加采矿范围文本
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.mines", AREA_SIZE));
			// 添加耐久度显示
			tooltip.add(TextFormatting.WHITE + durabilityText);
			// 空一行
			tooltip.add("");
			// 显示手持时的伤害效果
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.hand"));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.damage", TextFormatting.RED + String.valueOf(ATTACK_DAMAGE)));
			tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.speed", TextFormatting.GREEN + String.valueOf(ATTACK_SPEED)));
			// 如果已完全损坏，添加警告
			if (remaining <= 1.0F) {
				tooltip.add("");
				tooltip.add(TextFormatting.DARK_RED + "" + TextFormatting.BOLD + I18n.func_135052_a("hammer.broken"));
				tooltip.add(TextFormatting.RED + I18n.func_135052_a("hammer.cannot_mine"));
			}
		}
	}

	/**
	 * 客户端事件（物品在手上时始终显示）
	 */
	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onClientTick(TickEvent.ClientTickEvent event) {
		// Client tick events fire in both START and END phases; filtering to END runs the check
		// once per tick.
		if (event.phase == TickEvent.Phase.END) {
			Minecraft mc = Minecraft.func_71410_x();
			if (mc.field_71439_g != null) {
				// 检查主手物品
				ItemStack heldItem = mc.field_71439_g.func_184614_ca();
				if (heldItem.func_77973_b() == ItemObsidianimpacthammer.block) {
					int currentDamage = heldItem.func_77952_i();
					int maxDamage = MAX_DAMAGE;
					float remaining = maxDamage - currentDamage;
					float percentage = (remaining * 100.0F) / maxDamage;
					// 如果耐久度低于10%，在屏幕上显示警告
					if (percentage < 10.0F && remaining > 1.0F) {
						mc.field_71456_v.func_110326_a(
								new TextComponentString(TextFormatting.RED + I18n.func_135052_a("hammer.running_out", String.format("%.0f", percentage))).func_150254_d(),
								false);
					}
					// 如果完全损坏，显示提示
					if (remaining <= 1.0F) {
						mc.field_71456_v.func_110326_a(
								new TextComponentString(TextFormatting.DARK_RED + "" + TextFormatting.BOLD + I18n.func_135052_a("hammer.broken_status")).func_150254_d(),
								false);
					}
				}
			}
		}
	}

	/**
	 * 根据耐久百分比获取星星颜色
	 * 60%以上: 绿色
	 * 20%-59%: 黄色
	 * 1%-19%: 红色
	 * 低于1%: 全部灰色
	 */
	private String getStars(float percentage) {
		// The thresholds are inclusive lower bounds, so 80.0 gives 5 stars, 79.9 gives 4 and 0.5
		// gives 0.
		int fullStars = 0;
		// 根据百分比确定实心星星数量
		if (percentage >= 80.0F) {
			fullStars = 5;
		} else if (percentage >= 60.0F) {
			fullStars = 4;
		} else if (percentage >= 40.0F) {
			fullStars = 3;
		} else if (percentage >= 20.0F) {
			fullStars = 2;
		} else if (percentage >= 1.0F) {
			fullStars = 1;
		} else {
			fullStars = 0;
		}
		// 总共5颗星，计算空心星星数量
		int grayStars = 5 - fullStars;
		// 根据实心星星数量确定颜色
		StringBuilder stars = new StringBuilder();
		// 实心星星颜色
		if (fullStars >= 4) {
			stars.append(TextFormatting.GREEN);
			for (int i = 0; i < fullStars; i++) {
				stars.append("*");
			}
			// 空心星星颜色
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
			// 低于1%全部灰色
			stars.append(TextFormatting.GRAY);
			// With zero full stars grayStars would also be 5, so this fixed count matches the
			// other branches.
			for (int i = 0; i < 5; i++) {
				stars.append("*");
			}
		}
		return stars.toString();
	}
}
