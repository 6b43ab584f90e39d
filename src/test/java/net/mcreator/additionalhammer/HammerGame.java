package net.mcreator.additionalhammer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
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

/** Boots the mod through the stand-in loader as a single-player client and plays the game's part on a server world. */
final class HammerGame {
	/** The twenty hammers by registry name, with the area each mines. */
	static final Map<String, Integer> AREAS = new HashMap<>();
	static {
		for (String material : new String[]{"emerald", "obsidian", "redstone", "lapislazuli"}) {
			AREAS.put(material + "impacthammer", 27);
			AREAS.put(material + "reinforcedhammer", 25);
			AREAS.put(material + "reinforcedimpacthammer", 75);
			AREAS.put(material.equals("lapislazuli") ? "lapislazulidestructor" : material + "destructorhammer", 125);
		}
		for (String plain : new String[]{"theemeraldhammer", "theobsidianhammer", "red_stone_hammer", "lapislazulihammer"})
			AREAS.put(plain, 9);
	}

	final World world;
	final EntityPlayer player;

	HammerGame(boolean remote) throws Exception {
		Loader.loadMod(AdditionalHammerMod.class, Side.CLIENT);
		world = new World(remote);
		player = new EntityPlayer(world);
		look(180, 0);
	}

	HammerGame() throws Exception {
		this(false);
	}

	static Item item(String name) {
		return ForgeRegistries.ITEMS.getValue(new ResourceLocation("additional_hammer", name));
	}

	ItemStack hold(String name, int damage) {
		ItemStack stack = new ItemStack(item(name));
		stack.func_77964_b(damage);
		player.func_184611_a(EnumHand.MAIN_HAND, stack);
		return stack;
	}

	/** Holds the hammer with that many uses left. */
	ItemStack holdLeft(String name, int left) {
		return hold(name, item(name).func_77612_l() - left);
	}

	void look(float yaw, float pitch) {
		player.field_70177_z = yaw;
		player.field_70125_A = pitch;
	}

	void at(double x, double y, double z) {
		player.field_70165_t = x;
		player.field_70163_u = y;
		player.field_70161_v = z;
	}

	void set(int x, int y, int z, Block block) {
		world.func_175656_a(new BlockPos(x, y, z), block.func_176223_P());
	}

	Block block(int x, int y, int z) {
		return world.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
	}

	/** Fills the cube from -r to r on every axis with stone. */
	void stoneCube(int r) {
		for (int x = -r; x <= r; x++)
			for (int y = -r; y <= r; y++)
				for (int z = -r; z <= r; z++)
					set(x, y, z, Blocks.field_150348_b);
	}

	/** The positions of the cube from -r to r that are air now. */
	List<BlockPos> gone(int r) {
		List<BlockPos> gone = new ArrayList<>();
		for (int x = -r; x <= r; x++)
			for (int y = -r; y <= r; y++)
				for (int z = -r; z <= r; z++)
					if (world.func_175623_d(new BlockPos(x, y, z)))
						gone.add(new BlockPos(x, y, z));
		return gone;
	}

	/** What the game does when the player has broken that block: posts the BreakEvent, then breaks it itself unless cancelled. */
	boolean breakBlock(int x, int y, int z) {
		BlockPos pos = new BlockPos(x, y, z);
		boolean cancelled = MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, world.func_180495_p(pos), player));
		if (!cancelled)
			world.func_175698_g(pos);
		return cancelled;
	}

	/** Posts the BreakSpeed event of digging the block at the origin, with speed 1. */
	PlayerEvent.BreakSpeed dig() {
		PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(player, world.func_180495_p(new BlockPos(0, 0, 0)), 1.0F, new BlockPos(0, 0, 0));
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}

	List<String> tooltip(ItemStack stack) {
		List<String> lines = new ArrayList<>();
		lines.add(stack.func_82833_r());
		MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, player, lines));
		return lines;
	}

	/** Posts a client tick in that phase and returns the action-bar line. */
	String tick(TickEvent.Phase phase) {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
		return Minecraft.func_71410_x().field_71456_v.overlayMessage;
	}

	/** The dependency map a procedure takes, for a block at the origin. */
	Map<String, Object> dependencies() {
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("x", 0);
		dependencies.put("y", 0);
		dependencies.put("z", 0);
		dependencies.put("world", world);
		dependencies.put("entity", player);
		return dependencies;
	}
}
