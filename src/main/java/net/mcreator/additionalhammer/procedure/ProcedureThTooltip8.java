/*
 * Client-side display logic for one hammer item: it rewrites that item's tooltip with its mining
 * area, a durability line with a five-star gauge and its combat figures, and while the player
 * holds it, it sends a text warning when durability is low or spent. preInit registers the
 * instance on the Forge event bus, which makes onTooltip and onClientTick get called. Both
 * handlers derive remaining durability and a percentage from MAX_DAMAGE and the stack's damage
 * value identically, so their thresholds agree. getStars builds the tooltip gauge from that
 * percentage. No state survives between calls.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.List;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemEmeralddestructorhammer;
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
public class ProcedureThTooltip8 extends ElementsAdditionalHammerMod.ModElement {
   /**
    * Denominator for every durability figure here; damage 26100 leaves remaining 260, which is
    * about 0.986%.
    */
   private static final int MAX_DAMAGE = 26360;
   /**
    * Used only as tooltip text; this class does not apply these values to the item.
    */
   private static final int ATTACK_DAMAGE = 5;
   private static final float ATTACK_SPEED = 1.2F;
   private static final String AREA_SIZE = "5x5x5";

   public ProcedureThTooltip8(ElementsAdditionalHammerMod instance) {
      super(instance, 165);
   }

   @Override
   public void preInit(FMLPreInitializationEvent event) {
      // Neither @SubscribeEvent handler runs unless this registration happens.
      MinecraftForge.EVENT_BUS.register(this);
   }

   @SubscribeEvent
   @SideOnly(Side.CLIENT)
   public void onTooltip(ItemTooltipEvent event) {
      ItemStack itemstack = event.getItemStack();
      // Every item's tooltip reaches this handler, so stacks of other items return here unchanged.
      if(itemstack.func_77973_b() != ItemEmeralddestructorhammer.block) return;

      int currentDamage = itemstack.func_77952_i();
      int maxDamage = MAX_DAMAGE;
      // Floats keep the fractional percentage; remaining is negative when damage exceeds
      // MAX_DAMAGE.
      float remaining = maxDamage - currentDamage;
      float percentage = (remaining * 100.0f / maxDamage);

      String stars = getStars(percentage);

      String durabilityText;
      // MAX_DAMAGE is above 1000, so this branch applies: remaining 260 prints as "0.26/26.36k".
      // The 0.986% rounds to "(1%)" but is below the 1.0 star threshold, so the gauge shows five
      // gray stars.
      if (maxDamage >= 1000) {
          float remainingK = remaining / 1000.0f;
          float maxK = maxDamage / 1000.0f;
          durabilityText = String.format("%.2f/%.2fk %s (%.0f%%)", remainingK, maxK, stars, percentage);
      } else {
          durabilityText = String.format("%.0f/%.0f %s (%.0f%%)", remaining, (float)maxDamage, stars, percentage);
      }

      List<String> tooltip = event.getToolTip();
      // Removes every line after the first so the lines added below replace them; an empty list is
      // left as it is.
      while (tooltip.size() > 1) {
          tooltip.remove(1);
      }
      // AREA_SIZE is inserted as the argument of the "hammer.mines" translation.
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
          // and two warning lines are added.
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
      // Ticks come in both START and END phases, and handling only END runs this once per tick.
      if (event.phase != TickEvent.Phase.END) return;
      
      Minecraft mc = Minecraft.func_71410_x();
      // Returns early while mc.field_71439_g is unset, since the next line reads from it.
      if (mc.field_71439_g == null) return;

      ItemStack heldItem = mc.field_71439_g.func_184614_ca();
      if (heldItem.func_77973_b() == ItemEmeralddestructorhammer.block) {
          int currentDamage = heldItem.func_77952_i();
          int maxDamage = MAX_DAMAGE;
          float remaining = maxDamage - currentDamage;
          float percentage = (remaining * 100.0f / maxDamage);

          // Mutually exclusive with the check below, so at most one message is sent per tick, and
          // it is sent again on every tick while held. Example: remaining 260 gives 0.986%, which
          // is passed to the translation as "1".
          if (percentage < 10.0f && remaining > 1) {
              mc.field_71456_v.func_110326_a(
                  new TextComponentString(
                      TextFormatting.RED + 
                      I18n.func_135052_a("hammer.running_out", String.format("%.0f", percentage))
                  ).func_150254_d(),
                  false);
          }

          // At one point or less only this message is sent, because the check above requires
          // remaining above one.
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
    * Builds a five-character "*" gauge; percentages below 1.0, such as 0.986 or negative values,
    * get zero full stars.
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

      // grayStars fills the rest, so the gauge is always five stars wide.
      int grayStars = 5 - fullStars;
      StringBuilder stars = new StringBuilder();

      // The colour follows the full-star count: green for 4 or 5, yellow for 2 or 3, red for 1,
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
