/*
 * Rewrites the tooltip of stacks whose item is ItemRedStoneHammer.block to show a mining area, a
 * durability line with a five-star rating and fixed attack stats. On each END-phase client tick it
 * also sends a low-durability or broken message through field_71456_v while func_184614_ca returns
 * that item. Both handlers derive remaining durability and percentage the same way, from
 * MAX_DAMAGE and the value of func_77952_i. getStars turns that percentage into coloured stars for
 * the tooltip only. Neither handler runs until preInit registers the instance on the Forge event
 * bus.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.List;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemRedStoneHammer;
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
public class ProcedureThTooltip3 extends ElementsAdditionalHammerMod.ModElement {
    /**
     * Denominator for every durability figure in this class, used instead of anything the item
     * reports; with 640, damage 639 leaves remaining 1 and already counts as broken.
     */
    private static final int MAX_DAMAGE = 640;
    /**
     * ATTACK_DAMAGE, ATTACK_SPEED and AREA_SIZE are read only as arguments for tooltip text here;
     * String.valueOf(1.2f) prints "1.2".
     */
    private static final int ATTACK_DAMAGE = 4;
    private static final float ATTACK_SPEED = 1.2f;
    private static final String AREA_SIZE = "3x3x1";

    public ProcedureThTooltip3(ElementsAdditionalHammerMod instance) {
        super(instance, 143);
    }

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        // Registration is what routes ItemTooltipEvent and ClientTickEvent to the @SubscribeEvent
        // methods below.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public void onTooltip(ItemTooltipEvent event) {
        ItemStack itemstack = event.getItemStack();
        // Identity comparison with ItemRedStoneHammer.block, so tooltips of every other item pass
        // through unchanged.
        if (itemstack.func_77973_b() == ItemRedStoneHammer.block) {
            int currentDamage = itemstack.func_77952_i();
            int maxDamage = MAX_DAMAGE;

            // Float math keeps the fraction: damage 100 gives remaining 540 and percentage
            // 54000/640 = 84.375. Damage above 640 makes both negative, which yields zero stars
            // and the broken lines.
            float remaining = maxDamage - currentDamage;
            float percentage = (remaining * 100.0f) / maxDamage;

            String stars = getStars(percentage);
            String durabilityText;

            // Limits of 1000 or more are printed in thousands with two decimals and a trailing k.
            if (maxDamage >= 1000) {
                float remainingK = remaining / 1000.0f;
                float maxK = maxDamage / 1000.0f;
                durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
            } else {
                // With 640 the plain form applies, e.g. "540/640" then the stars then "(84%)";
                // %.0f rounds, so 84.375 prints as 84.
                durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float)maxDamage, stars, percentage);
            }

            List<String> tooltip = event.getToolTip();
            // Removing index 1 until one line is left keeps only the first line and drops all
            // others already present; an empty list stays empty before the additions.
            while (tooltip.size() > 1) {
                tooltip.remove(1);
            }
            tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.mines", AREA_SIZE));
            tooltip.add(TextFormatting.WHITE + durabilityText);
            tooltip.add("");
            tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.hand"));
            tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.damage", TextFormatting.RED + String.valueOf(ATTACK_DAMAGE)));
            tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.speed", TextFormatting.GREEN + String.valueOf(ATTACK_SPEED)));

            // Same threshold as the broken check in onClientTick, so tooltip and tick message
            // agree on when the hammer is broken.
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
        // Tick events come in START and END phases; handling only END runs the check once per
        // tick.
        if (event.phase == TickEvent.Phase.END) {
            Minecraft mc = Minecraft.func_71410_x();
            // When field_71439_g is null, nothing is read and no message is sent.
            if (mc.field_71439_g != null) {
                ItemStack heldItem = mc.field_71439_g.func_184614_ca();
                if (heldItem.func_77973_b() == ItemRedStoneHammer.block) {
                    int currentDamage = heldItem.func_77952_i();
                    int maxDamage = MAX_DAMAGE;

                    float remaining = maxDamage - currentDamage;
                    float percentage = (remaining * 100.0f) / maxDamage;

                    // With 640 the warning covers remaining 63 down to 2; remaining > 1 keeps it
                    // apart from the broken branch, so at most one message goes out per tick.
                    // Rounding can print 10, e.g. 63 gives 9.84%.
                    if (percentage < 10.0f && remaining > 1.0f) {
                        mc.field_71456_v.func_110326_a(
                                new TextComponentString(TextFormatting.RED +
                                        I18n.func_135052_a("hammer.running_out", String.format("%.0f", percentage))).func_150254_d(),
                                false
                        );
                    }

                    // Sent again on every tick while remaining is 1 or less.
                    if (remaining <= 1.0f) {
                        mc.field_71456_v.func_110326_a(
                                new TextComponentString(TextFormatting.DARK_RED + "" + TextFormatting.BOLD +
                                        I18n.func_135052_a("hammer.broken_status")).func_150254_d(),
                                false
                        );
                    }
                }
            }
        }
    }

    /**
     * Thresholds step by 20 from 80 down, with 1 as the floor for one star: 84.375 gives 5, 50
     * gives 3, 0.9 gives 0. Colour follows the count: green for 4 or 5, yellow for 2 or 3, red for
     * 1, all gray for 0.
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

        // Pads the filled stars to a total of five asterisks.
        int grayStars = 5 - fullStars;
        StringBuilder stars = new StringBuilder();

        if (fullStars >= 4) {
            stars.append(TextFormatting.GREEN);
            for (int i = 0; i < fullStars; i++) stars.append("*");
            stars.append(TextFormatting.GRAY);
            for (int i = 0; i < grayStars; i++) stars.append("*");
        } else if (fullStars >= 2) {
            stars.append(TextFormatting.YELLOW);
            for (int i = 0; i < fullStars; i++) stars.append("*");
            stars.append(TextFormatting.GRAY);
            for (int i = 0; i < grayStars; i++) stars.append("*");
        } else if (fullStars >= 1) {
            stars.append(TextFormatting.RED);
            for (int i = 0; i < fullStars; i++) stars.append("*");
            stars.append(TextFormatting.GRAY);
            for (int i = 0; i < grayStars; i++) stars.append("*");
        } else {
            stars.append(TextFormatting.GRAY);
            for (int i = 0; i < 5; i++) stars.append("*");
        }

        return stars.toString();
    }
}
