/*
 * Client-side display logic for one hammer item: it rewrites the item's tooltip with its mining
 * area, a durability line with a five-star gauge and its combat figures, and while the player
 * holds it, it pushes a text warning when durability is low or spent. preInit puts the instance on
 * the Forge event bus, and that registration is what makes onTooltip and onClientTick run. Both
 * handlers work out remaining durability and a percentage from MAX_DAMAGE and the stack's damage
 * value in the same way, so their thresholds agree. getStars turns that percentage into the gauge
 * for the tooltip. No state is kept between calls.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.List;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemEmeraldreinforcedhammer;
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
public class ProcedureThTooltip6 extends ElementsAdditionalHammerMod.ModElement {
   /**
    * Denominator for all durability math in both handlers; damage 0 gives remaining 15390 and
    * 100%, which shows five green stars.
    */
   private static final int MAX_DAMAGE = 15390;
   /**
    * These three values are only printed into tooltip text; nothing in this class applies them to
    * the item.
    */
   private static final int ATTACK_DAMAGE = 5;
   private static final float ATTACK_SPEED = 1.2F;
   private static final String AREA_SIZE = "5x5x1";

   public ProcedureThTooltip6(ElementsAdditionalHammerMod instance) {
      super(instance, 163);
   }

   @Override
   public void preInit(FMLPreInitializationEvent event) {
      // Without this registration neither @SubscribeEvent handler below is ever called.
      MinecraftForge.EVENT_BUS.register(this);
   }

   @SubscribeEvent
   @SideOnly(Side.CLIENT)
   public void onTooltip(ItemTooltipEvent event) {
      ItemStack itemstack = event.getItemStack();
      // Every item's tooltip passes through this handler, so any stack whose item is not this
      // hammer returns here with its tooltip unchanged.
      if(itemstack.func_77973_b() != ItemEmeraldreinforcedhammer.block) return;

      int currentDamage = itemstack.func_77952_i();
      int maxDamage = MAX_DAMAGE;
      // The float type keeps the percentage division from truncating; remaining goes negative if
      // damage exceeds MAX_DAMAGE. Example: damage 14000 gives remaining 1390 and a percentage of
      // about 9.03.
      float remaining = maxDamage - currentDamage;
      float percentage = (remaining * 100.0f / maxDamage);

      String stars = getStars(percentage);

      String durabilityText;
      // MAX_DAMAGE is above 1000, so this branch is taken: remaining 1390 prints as "1.39/15.39k"
      // followed by one red and four gray stars and "(9%)".
      if (maxDamage >= 1000) {
          float remainingK = remaining / 1000.0f;
          float maxK = maxDamage / 1000.0f;
          durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
      } else {
          durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float)maxDamage, stars, percentage);
      }

      List<String> tooltip = event.getToolTip();
      // Keeps only the first existing line and drops every line after it, so the lines added below
      // replace them; an empty list stays empty and the additions start at index 0.
      while (tooltip.size() > 1) {
          tooltip.remove(1);
      }
      // AREA_SIZE is passed as a format argument to the "hammer.mines" translation.
      tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.mines", AREA_SIZE));
      tooltip.add(TextFormatting.WHITE + durabilityText);
      tooltip.add("");
      tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.hand"));
      tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.damage",
          TextFormatting.RED + String.valueOf(ATTACK_DAMAGE)));
      tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("hammer.speed",
          TextFormatting.GREEN + String.valueOf(ATTACK_SPEED)));

      // 破損表示
      if (remaining <= 1) {
          // Reached when one point or less remains, including negative values; a blank separator
          // and two warning lines follow the stats.
          tooltip.add("");
          tooltip.add(TextFormatting.DARK_RED + "" + TextFormatting.BOLD + 
              I18n.func_135052_a("hammer.broken"));
          tooltip.add(TextFormatting.RED + 
              I18n.func_135052_a("hammer.cannot_mine"));
      }
   }

   @SubscribeEvent
   @SideOnly(Side.CLIENT)
   public void onClientTick(TickEvent.ClientTickEvent event) {
      // ClientTickEvent fires in both START and END phases, and filtering to END runs the check
      // once per tick.
      if (event.phase != TickEvent.Phase.END) return;
      
      Minecraft mc = Minecraft.func_71410_x();
      // Skips ticks where mc.field_71439_g is unset, since the next line dereferences it.
      if (mc.field_71439_g == null) return;

      ItemStack heldItem = mc.field_71439_g.func_184614_ca();
      if (heldItem.func_77973_b() == ItemEmeraldreinforcedhammer.block) {
          int currentDamage = heldItem.func_77952_i();
          int maxDamage = MAX_DAMAGE;
          float remaining = maxDamage - currentDamage;
          float percentage = (remaining * 100.0f / maxDamage);

          // This condition and the one below exclude each other, so at most one message is sent
          // per tick, and it is sent again on every tick while the hammer stays in that state.
          // With remaining 1390 the 9.03% is passed to the translation as "9".
          if (percentage < 10.0f && remaining > 1) {
              mc.field_71456_v.func_110326_a(
                  new TextComponentString(
                      TextFormatting.RED + 
                      I18n.func_135052_a("hammer.running_out", String.format("%.0f", percentage))
                  ).func_150254_d(),
                  false);
          }

          if (remaining <= 1) {
              mc.field_71456_v.func_110326_a(
                  new TextComponentString(
                      TextFormatting.DARK_RED + "" + TextFormatting.BOLD + 
                      I18n.func_135052_a("hammer.broken_status")
                  ).func_150254_d(),
                  false);
          }
      }
  }
  
   /**
    * Maps a percentage to a gauge of five "*" characters; 9.03 gives one full star, and anything
    * below 1.0, including negative values, gives none.
    */
   private String getStars(float percentage) {
      int fullStars = 0;
      if (percentage >= 80.0f) {
          fullStars = 5;
      } else if (percentage >= 60.0f) {
          fullStars = 4;
      } else if (percentage >= 40.0f) {
          fullStars = 3;
      } else if (percentage >= 20.0f) {
          fullStars = 2;
      } else if (percentage >= 1.0f) {
          fullStars = 1;
      } else {
          fullStars = 0;
      }

      // fullStars plus grayStars is always 5, so every gauge is five stars wide, not counting
      // colour codes.
      int grayStars = 5 - fullStars;
      StringBuilder stars = new StringBuilder();

      // The colour follows the full-star count: 4 or 5 is green, 2 or 3 is yellow, 1 is red, and 0
      // is all gray.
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
