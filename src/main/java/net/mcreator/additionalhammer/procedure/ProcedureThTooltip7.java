/*
 * Client-side display logic for one hammer item: it replaces the item's tooltip with its mining
 * area, a durability line with a five-star gauge and its combat figures, and while the player
 * holds it, it pushes a text warning when durability is low or spent. preInit registers the
 * instance on the Forge event bus, which is what makes onTooltip and onClientTick run. Both
 * handlers compute remaining durability and a percentage from MAX_DAMAGE and the stack's damage
 * value in the same way, so their thresholds match. getStars converts that percentage into the
 * tooltip gauge. Nothing is stored between calls.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.List;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemEmeraldreinforcedimpacthammer;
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
public class ProcedureThTooltip7 extends ElementsAdditionalHammerMod.ModElement {
   /**
    * Denominator for all durability math here; damage 10690 leaves remaining 10000, which is about
    * 48.33%.
    */
   private static final int MAX_DAMAGE = 20690;
   /**
    * These three values only feed tooltip text and are not applied to the item by this class.
    */
   private static final int ATTACK_DAMAGE = 5;
   private static final float ATTACK_SPEED = 1.2F;
   private static final String AREA_SIZE = "5x5x3";

   public ProcedureThTooltip7(ElementsAdditionalHammerMod instance) {
      super(instance, 164);
   }

   @Override
   public void preInit(FMLPreInitializationEvent event) {
      // If this registration is missing, neither @SubscribeEvent handler is ever invoked.
      MinecraftForge.EVENT_BUS.register(this);
   }

   @SubscribeEvent
   @SideOnly(Side.CLIENT)
   public void onTooltip(ItemTooltipEvent event) {
      ItemStack itemstack = event.getItemStack();
      // The event fires for every item's tooltip, so stacks of any other item return here with
      // their tooltip unchanged.
      if(itemstack.func_77973_b() != ItemEmeraldreinforcedimpacthammer.block) return;

      int currentDamage = itemstack.func_77952_i();
      int maxDamage = MAX_DAMAGE;
      // Float arithmetic keeps the fraction in the percentage; remaining turns negative if damage
      // exceeds MAX_DAMAGE.
      float remaining = maxDamage - currentDamage;
      float percentage = (remaining * 100.0f / maxDamage);

      String stars = getStars(percentage);

      String durabilityText;
      // With MAX_DAMAGE above 1000 this branch runs: remaining 10000 prints as "10.00/20.69k",
      // then three yellow and two gray stars, then "(48%)".
      if (maxDamage >= 1000) {
          float remainingK = remaining / 1000.0f;
          float maxK = maxDamage / 1000.0f;
          durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
      } else {
          durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float)maxDamage, stars, percentage);
      }

      List<String> tooltip = event.getToolTip();
      // Drops everything after the first line so only the lines added below follow it; on an empty
      // list the loop does nothing.
      while (tooltip.size() > 1) {
          tooltip.remove(1);
      }
      // AREA_SIZE fills the format argument of the "hammer.mines" translation.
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
          // Reached when one point or less remains, including negative values; a blank line and
          // two warning lines are appended after the stats.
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
      // The tick event arrives in both START and END phases, and accepting END only runs this once
      // per tick.
      if (event.phase != TickEvent.Phase.END) return;
      
      Minecraft mc = Minecraft.func_71410_x();
      // Returns early while mc.field_71439_g is unset, because the next line dereferences it.
      if (mc.field_71439_g == null) return;

      ItemStack heldItem = mc.field_71439_g.func_184614_ca();
      if (heldItem.func_77973_b() == ItemEmeraldreinforcedimpacthammer.block) {
          int currentDamage = heldItem.func_77952_i();
          int maxDamage = MAX_DAMAGE;
          float remaining = maxDamage - currentDamage;
          float percentage = (remaining * 100.0f / maxDamage);

          // This test and the next are mutually exclusive, so at most one message is sent per
          // tick, and it is sent again on every tick while held. Example: damage 19000 leaves
          // 1690, about 8.17%, which is passed to the translation as "8".
          if (percentage < 10.0f && remaining > 1) {
              mc.field_71456_v.func_110326_a(
                  new TextComponentString(
                      TextFormatting.RED + 
                      I18n.func_135052_a("hammer.running_out", String.format("%.0f", percentage))
                  ).func_150254_d(),
                  false);
          }

          // At one point or less the low-durability message is skipped and only this one is sent.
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
    * Turns a percentage into five "*" characters; 48.33 falls in the 40 to 60 band and gives three
    * full stars.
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

      // The full and gray counts always add up to 5, so every gauge is five stars long.
      int grayStars = 5 - fullStars;
      StringBuilder stars = new StringBuilder();

      // The colour depends on the full-star count: green for 4 or 5, yellow for 2 or 3, red for 1,
      // and all gray for 0.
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
