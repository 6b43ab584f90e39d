/*
 * Rewrites the tooltip of stacks whose item is ItemLapislazulihammer.block to show a mining area,
 * a durability line with a coloured five-star rating and fixed attack stats. On each END-phase
 * client tick it also sends a warning or broken message through field_71456_v while func_184614_ca
 * returns that item. Both handlers compute remaining durability as MAX_DAMAGE minus the value of
 * func_77952_i, then a percentage of MAX_DAMAGE. getStars converts that percentage to stars for
 * the tooltip only. preInit has to register the instance on the Forge event bus before either
 * handler receives events.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.List;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemLapislazulihammer;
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
public class ProcedureThTooltip4 extends ElementsAdditionalHammerMod.ModElement {
    /**
     * Every durability figure here is measured against this constant rather than any limit the
     * item reports; damage 669 leaves remaining 1, which already counts as broken.
     */
    private static final int MAX_DAMAGE = 670;
    /**
     * These three values appear only as arguments in tooltip text within this class.
     */
    private static final int ATTACK_DAMAGE = 4;
    private static final float ATTACK_SPEED = 1.2f;
    private static final String AREA_SIZE = "3x3x1";

    public ProcedureThTooltip4(ElementsAdditionalHammerMod instance) {
        super(instance, 144);
    }

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        // Without this registration neither @SubscribeEvent method is called.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public void onTooltip(ItemTooltipEvent event) {
        ItemStack itemstack = event.getItemStack();
        // Reference comparison with ItemLapislazulihammer.block; tooltips of other items are left
        // alone.
        if (itemstack.func_77973_b() == ItemLapislazulihammer.block) {
            int currentDamage = itemstack.func_77952_i();
            int maxDamage = MAX_DAMAGE;

            // Float division keeps fractions: damage 100 gives remaining 570 and percentage
            // 57000/670, about 85.07. Damage beyond 670 drives both negative, giving zero stars
            // and the broken lines.
            float remaining = maxDamage - currentDamage;
            float percentage = (remaining * 100.0f) / maxDamage;

            String stars = getStars(percentage);
            String durabilityText;

            // Limits of 1000 or more switch to a thousands form with two decimals and a k suffix.
            if (maxDamage >= 1000) {
                float remainingK = remaining / 1000.0f;
                float maxK = maxDamage / 1000.0f;
                durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
            } else {
                // For 670 this prints e.g. "570/670", the stars, then "(85%)", with %.0f rounding
                // 85.07 to 85.
                durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float)maxDamage, stars, percentage);
            }

            List<String> tooltip = event.getToolTip();
            // Keeps only the line at index 0 and deletes every later line already in the list;
            // with an empty list nothing is removed.
            while (tooltip.size() > 1) {
                tooltip.remove(1);
            }
            tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.mines", AREA_SIZE));
            tooltip.add(TextFormatting.WHITE + durabilityText);
            // Empty string acts as a spacer line between durability and the attack stats.
            tooltip.add("");
            tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.hand"));
            tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.damage", TextFormatting.RED + String.valueOf(ATTACK_DAMAGE)));
            tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.speed", TextFormatting.GREEN + String.valueOf(ATTACK_SPEED)));

            // Matches the broken condition in onClientTick, so both report breakage at the same
            // damage.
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
        // Only the END phase is handled, so the check runs once per tick instead of twice.
        if (event.phase == TickEvent.Phase.END) {
            Minecraft mc = Minecraft.func_71410_x();
            // No held stack is read while field_71439_g is null.
            if (mc.field_71439_g != null) {
                ItemStack heldItem = mc.field_71439_g.func_184614_ca();
                if (heldItem.func_77973_b() == ItemLapislazulihammer.block) {
                    int currentDamage = heldItem.func_77952_i();
                    int maxDamage = MAX_DAMAGE;

                    float remaining = maxDamage - currentDamage;
                    float percentage = (remaining * 100.0f) / maxDamage;

                    // For 670 this covers remaining 66 down to 2; remaining > 1 excludes the
                    // broken case, so the two messages never go out on the same tick. Rounding can
                    // print 10, e.g. remaining 66 is about 9.85%.
                    if (percentage < 10.0f && remaining > 1.0f) {
                        mc.field_71456_v.func_110326_a(
                                new TextComponentString(TextFormatting.RED +
                                        I18n.func_135052_a("hammer.running_out", String.format("%.0f", percentage))).func_150254_d(),
                                false
                        );
                    }

                    // Repeated on each tick for as long as remaining stays at 1 or less.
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
     * One filled star per 20 points from 80 down, and a single star from 1 up: 85.07 gives 5, 45
     * gives 3, 0.9 gives 0. Green marks 4 or 5 stars, yellow 2 or 3, red 1, and all gray means 0.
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

        // The gray count fills the rest so the output always holds five asterisks.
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
