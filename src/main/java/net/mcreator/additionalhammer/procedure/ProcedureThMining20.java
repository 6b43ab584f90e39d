/*
 * Turns a break made with ItemLapislazulidestructor into area mining. onBlockBreak packs the
 * BreakEvent into a dependency map, and executeProcedure cancels the normal break. Then, only
 * where world.field_72995_K is false, it removes either the hit block alone or a 5x5x5 box aimed
 * by the player's pitch and facing. A block is removed only if canHammerBreak accepts it, its
 * material is Material.field_151576_e and func_185887_b is not negative, and each removed block
 * costs the tool one point. onBreakSpeed refuses mining when remaining = maxDamage - currentDamage
 * is too small, and preInit must run for either handler to receive events.
 * A struck block that it cannot break is left to the game.
 */
package net.mcreator.additionalhammer.procedure;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemLapislazulidestructor;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureThMining20 extends ElementsAdditionalHammerMod.ModElement {
	
	// ==================== НАСТРОЙКИ ====================
	
	private static final int HARVEST_LEVEL = 2;
	/**
	 * A half-width: across the box it spans 2*2+1 = 5 blocks, and away from the player it spans
	 * 2*RANGE+1 = 5 blocks, starting at the hit block.
	 */
	private static final int RANGE = 2;
	/**
	 * Thresholds in degrees for the player's pitch: above 48 selects the downward box, below -60
	 * the upward box, and anything between uses the horizontal facing.
	 */
	private static final int LOOK_DOWN_PITCH = 48;
	private static final int LOOK_UP_PITCH = -60;
	
	// ==================== КОНЕЦ НАСТРОЕК ===============
	
	public ProcedureThMining20(ElementsAdditionalHammerMod instance) {
		super(instance, 160);
	}
	
	/**
	 * Refuses Blocks.field_150357_h and accepts every other block whose getHarvestLevel is at most
	 * HARVEST_LEVEL, negative levels included, so 3 is the first refused level.
	 */
	private static boolean canHammerBreak(Block block, net.minecraft.block.state.IBlockState state) {
		if (block == Blocks.field_150357_h) return false;
		int harvestLevel = block.getHarvestLevel(state);
		return harvestLevel < 0 || harvestLevel <= HARVEST_LEVEL;
	}
	
	@SubscribeEvent
	public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
		net.minecraft.entity.player.EntityPlayer player = event.getEntityPlayer();
		if (player == null) return;
		
		ItemStack heldItem = player.func_184614_ca();
		if (heldItem.func_77973_b() == ItemLapislazulidestructor.block) {
			int currentDamage = heldItem.func_77952_i();
			int maxDamage = heldItem.func_77958_k();
			float remaining = maxDamage - currentDamage;
			
			// With one point or less left, mining is cancelled whatever func_70093_af() returns.
			if (remaining <= 1) {
				event.setCanceled(true);
				return;
			}
			
			if (!player.func_70093_af()) {
				// An area break can remove up to 5*5*5 = 125 blocks at one point each, so the area
				// mode is refused below that budget: remaining 124 cancels, 125 allows.
				if (remaining < 125) {
					event.setCanceled(true);
				}
			}
		}
	}
	
	/**
	 * Needs the keys entity, world, x, y and z, with event as an optional key; if any of the five
	 * is missing the call does nothing.
	 */
	public static void executeProcedure(java.util.Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null || dependencies.get("world") == null || 
				dependencies.get("x") == null || dependencies.get("y") == null || dependencies.get("z") == null)
			return;
		
		Entity entity = (Entity) dependencies.get("entity");
		World world = (World) dependencies.get("world");
		
		if (!(entity instanceof net.minecraft.entity.player.EntityPlayer)) return;
		net.minecraft.entity.player.EntityPlayer player = (net.minecraft.entity.player.EntityPlayer) entity;
		
		// These casts unbox Integers, which onBlockBreak supplies from the event position; any
		// other value type throws ClassCastException.
		int x = (int) dependencies.get("x");
		int y = (int) dependencies.get("y");
		int z = (int) dependencies.get("z");
		
		ItemStack heldItem = player.func_184614_ca();
		
		if (heldItem.func_77973_b() != ItemLapislazulidestructor.block) return;
		
		// The BreakEvent is cancelled before the field_72995_K return, so the normal break is
		// stopped on both sides and all removal is done by this procedure.
		if (dependencies.get("event") instanceof net.minecraftforge.event.world.BlockEvent.BreakEvent) {
			// Only a block this code breaks itself is taken over; any other, such as dirt, wood,
			// bedrock or a block above the hammer's level, is left to the game.
			net.minecraft.block.state.IBlockState struck = world.func_180495_p(new BlockPos(x, y, z));
			if (!canHammerBreak(struck.func_177230_c(), struck) || struck.func_185904_a() != Material.field_151576_e
					|| struck.func_185887_b(world, new BlockPos(x, y, z)) < 0)
				return;
			((net.minecraftforge.event.world.BlockEvent.BreakEvent) dependencies.get("event")).setCanceled(true);
		}
		
		if (world.field_72995_K) return;
		
		// When func_70093_af() is true, only the hit block goes and breakSingleBlock charges its
		// own point; otherwise the whole box count is charged below in one call.
		if (player.func_70093_af()) {
			breakSingleBlock(world, new BlockPos(x, y, z), player, heldItem);
		} else {
			int blocksBroken = breakAreaOriented(world, x, y, z, player);
			// Nothing is charged when field_75098_d is set or nothing matched; a box with 30
			// qualifying blocks costs 30 points.
			if (blocksBroken > 0 && !player.field_71075_bZ.field_75098_d) {
				heldItem.func_77972_a(blocksBroken, player);
			}
		}
	}
	
	private static void breakSingleBlock(World world, BlockPos pos, net.minecraft.entity.player.EntityPlayer player, ItemStack tool) {
		net.minecraft.block.state.IBlockState state = world.func_180495_p(pos);
		Block block = state.func_177230_c();
		
		if (canHammerBreak(block, state) && state.func_185904_a() == Material.field_151576_e && !block.isAir(state, world, pos)) {
			if (state.func_185887_b(world, pos) < 0) return;
			
			// Drops and the one-point charge happen only when field_75098_d is false, but the
			// block is removed either way.
			if (!player.field_71075_bZ.field_75098_d) {
				block.func_176226_b(world, pos, state, 0);
				tool.func_77972_a(1, player);
			}
			
			world.func_175698_g(pos);
		}
	}
	
	/**
	 * Returns the number of blocks removed; every box contains the centre, so the hit block is
	 * removed here as well.
	 */
	private static int breakAreaOriented(World world, int centerX, int centerY, int centerZ, net.minecraft.entity.player.EntityPlayer player) {
		float pitch = player.field_70125_A;
		net.minecraft.util.EnumFacing facing = player.func_174811_aO();
		int blocksBroken = 0;
		
		int minX, maxX, minY, maxY, minZ, maxZ;
		
		// The area extends away from the player: downward, upward or in the horizontal facing direction
		if (pitch > LOOK_DOWN_PITCH) {
			minX = centerX - RANGE;
			maxX = centerX + RANGE;
			// Example at pitch 60 with centre y 64: minY 60, maxY 64, and x and z run from
			// centre-2 to centre+2, giving 125 positions.
			minY = centerY - RANGE - RANGE;
			maxY = centerY;
			minZ = centerZ - RANGE;
			maxZ = centerZ + RANGE;
		} 
		else if (pitch < LOOK_UP_PITCH) {
			minX = centerX - RANGE;
			maxX = centerX + RANGE;
			minY = centerY;
			maxY = centerY + RANGE + RANGE;
			minZ = centerZ - RANGE;
			maxZ = centerZ + RANGE;
		} 
		else {
			// NORTH spans centreZ-4..centreZ and SOUTH centreZ..centreZ+4; WEST and EAST do the
			// same on x; the other two axes span ±2.
			switch(facing) {
			case NORTH:
				minX = centerX - RANGE;
				maxX = centerX + RANGE;
				minY = centerY - RANGE;
				maxY = centerY + RANGE;
				minZ = centerZ - RANGE - RANGE;
				maxZ = centerZ;
				break;
			case SOUTH:
				minX = centerX - RANGE;
				maxX = centerX + RANGE;
				minY = centerY - RANGE;
				maxY = centerY + RANGE;
				minZ = centerZ;
				maxZ = centerZ + RANGE + RANGE;
				break;
			case WEST:
				minX = centerX - RANGE - RANGE;
				maxX = centerX;
				minY = centerY - RANGE;
				maxY = centerY + RANGE;
				minZ = centerZ - RANGE;
				maxZ = centerZ + RANGE;
				break;
			case EAST:
				minX = centerX;
				maxX = centerX + RANGE + RANGE;
				minY = centerY - RANGE;
				maxY = centerY + RANGE;
				minZ = centerZ - RANGE;
				maxZ = centerZ + RANGE;
				break;
			default:
				// Any other facing value yields no box, so nothing is broken or charged.
				return 0;
			}
		}
		
		for (int blockX = minX; blockX <= maxX; blockX++) {
			for (int blockY = minY; blockY <= maxY; blockY++) {
				for (int blockZ = minZ; blockZ <= maxZ; blockZ++) {
					BlockPos breakPos = new BlockPos(blockX, blockY, blockZ);
					if (breakBlockIfValid(world, breakPos, player)) {
						blocksBroken++;
					}
				}
			}
		}
		return blocksBroken;
	}
	
	/**
	 * Applies the same filters as breakSingleBlock but never charges the tool; it returns true
	 * only for an actual removal, so the caller can count it.
	 */
	private static boolean breakBlockIfValid(World world, BlockPos pos, net.minecraft.entity.player.EntityPlayer player) {
		if (world.field_72995_K) return false;
		
		net.minecraft.block.state.IBlockState state = world.func_180495_p(pos);
		Block block = state.func_177230_c();
		
		if (!canHammerBreak(block, state) || state.func_185904_a() != Material.field_151576_e || block.isAir(state, world, pos)) {
			return false;
		}
		
		if (state.func_185887_b(world, pos) < 0) return false;
		
		if (!player.field_71075_bZ.field_75098_d) {
			block.func_176226_b(world, pos, state, 0);
		}
		world.func_175698_g(pos);
		return true;
	}
	
	@SubscribeEvent
	public void onBlockBreak(net.minecraftforge.event.world.BlockEvent.BreakEvent event) {
		net.minecraft.entity.player.EntityPlayer player = event.getPlayer();
		if (player == null || ProcedureUniversalHammerHandlerAdd.postingBreakEvent) return;
		
		java.util.Map<String, Object> dependencies = new java.util.HashMap<>();
		dependencies.put("x", event.getPos().func_177958_n());
		dependencies.put("y", event.getPos().func_177956_o());
		dependencies.put("z", event.getPos().func_177952_p());
		dependencies.put("world", event.getWorld());
		dependencies.put("entity", player);
		dependencies.put("event", event);
		
		executeProcedure(dependencies);
	}
	
	@Override
	public void preInit(FMLPreInitializationEvent event) {
		// Registering this instance is what lets onBreakSpeed and onBlockBreak receive events.
		MinecraftForge.EVENT_BUS.register(this);
	}
}
