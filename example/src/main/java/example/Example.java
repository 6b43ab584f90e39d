/*
 * The example: starts the mod through the stand-in loader as a single-player client, then plays the
 * game's part once. A player facing north breaks the centre of a stone wall with a worn emerald
 * hammer, looks at the hammer's tooltip, and a client tick shows the action bar.
 */
package example;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.additionalhammer.AdditionalHammerMod;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraft.client.Minecraft;

public class Example {
	public static void main(String[] args) throws Exception {
		// Loading comes first, because the hammer is looked up by id in the item registry further
		// down.
		Loader.loadMod(AdditionalHammerMod.class, Side.CLIENT);
		// The count covers every key the item registry holds.
		System.out.println("Loaded " + ForgeRegistries.ITEMS.getKeys().size() + " hammers of " + AdditionalHammerMod.MODID);

		World world = new World(false);
		// Fills a 3 by 3 wall in the plane z = 0, with x from -1 to 1 and y from 64 to 66, using
		// one block kind.
		for (int x = -1; x <= 1; x++)
			for (int y = 64; y <= 66; y++)
				world.func_175656_a(new BlockPos(x, y, 0), Blocks.field_150348_b.func_176223_P());
		// Then swaps the top-left and bottom-right blocks for two other kinds, so the printed wall
		// shows which blocks the hammer leaves.
		world.func_175656_a(new BlockPos(-1, 66, 0), Blocks.field_150346_d.func_176223_P());
		world.func_175656_a(new BlockPos(1, 64, 0), Blocks.field_150357_h.func_176223_P());

		EntityPlayer player = new EntityPlayer(world);
		// Stands the player at (0.5, 64, 2.5), two blocks on the positive-z side of the wall. Yaw
		// 180 turns them toward negative z, into the wall.
		player.field_70165_t = 0.5;
		player.field_70163_u = 64;
		player.field_70161_v = 2.5;
		player.field_70177_z = 180; // facing north
		ItemStack hammer = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("additional_hammer:theemeraldhammer")));
		// Sets the stack's damage to 3700 before the break, so the damage printed afterwards is
		// that starting value plus whatever the break adds.
		hammer.func_77964_b(3700);
		player.func_184611_a(EnumHand.MAIN_HAND, hammer);

		BlockPos centre = new BlockPos(0, 65, 0);
		IBlockState struck = world.func_180495_p(centre);
		// Asks the listeners how fast the struck block breaks, starting from a base speed of 1.0.
		// A listener may change the speed or cancel the digging.
		PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(player, struck, 1.0F, centre);
		// post returns true when a listener cancelled the event, hence the negation.
		boolean digging = !MinecraftForge.EVENT_BUS.post(speed);
		System.out.println("Digging allowed: " + digging + ", speed " + speed.getNewSpeed());
		// A hammer that takes the break over cancels this event and mines the area itself. The
		// game's single-block removal below therefore runs only when no listener cancelled.
		if (digging && !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, centre, struck, player)))
			world.func_175698_g(centre); // the game's own break, when no listener cancelled it
		// Prints the wall top row first, from y 66 down to 64, with each row running from x -1 to
		// 1.
		for (int y = 66; y >= 64; y--) {
			StringBuilder row = new StringBuilder("  y=" + y + ":");
			for (int x = -1; x <= 1; x++) {
				String name = world.func_180495_p(new BlockPos(x, y, 0)).func_177230_c().getRegistryName().toString();
				// Air is shown as (gone). Other names are padded to 16 characters so the columns
				// line up.
				row.append(String.format(" %-16s", name.equals("minecraft:air") ? "(gone)" : name));
			}
			System.out.println(row);
		}
		// The world keeps every stack dropped during the run in its drops list.
		System.out.println("Drops: " + world.drops.size() + " stacks");
		for (ItemStack drop : world.drops)
			System.out.println("  " + drop.func_190916_E() + " x " + drop.func_77973_b().getRegistryName());
		System.out.println("Hammer damage: " + hammer.func_77952_i() + " of " + hammer.func_77958_k());

		List<String> tooltip = new ArrayList<>();
		// The tooltip starts with the display name, and listeners for the posted event add their
		// lines after it.
		tooltip.add(hammer.func_82833_r());
		MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(hammer, player, tooltip));
		System.out.println("Tooltip:");
		for (String line : tooltip)
			System.out.println("  " + line.replaceAll("\u00a7.", ""));

		// The client tick reads the player from the game client, so the player is installed there
		// first.
		Minecraft.func_71410_x().field_71439_g = player;
		// The action bar text printed next is whatever the listeners of this END-phase tick set.
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		System.out.println("Action bar: " + Minecraft.func_71410_x().field_71456_v.overlayMessage.replaceAll("\u00a7.", ""));
	}
}
