/*
 * Takes over a block broken with the held ItemRedstoneimpacthammer, and either breaks that one
 * block or a 3x3x3 box of blocks. It also holds mining back once the stack is nearly worn out.
 * onBlockBreak packs the event's coordinates, world, player and the event itself into a map for
 * executeProcedure. That method cancels the game's own break for a qualifying block, then, only
 * where field_72995_K is false, calls breakSingleBlock when func_70093_af() is true and
 * breakAreaOriented otherwise. Both helpers apply the same block tests, with canHammerBreak as the
 * level check, and neither handler receives events until preInit has registered the instance.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemRedstoneimpacthammer;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureThMining7 extends ElementsAdditionalHammerMod.ModElement {

	public ProcedureThMining7(ElementsAdditionalHammerMod instance) {
		super(instance, 147);
	}



/**
 * Blocks.field_150357_h is always refused. A harvest level below zero counts as no level set and
 * passes; otherwise the level must be at most 2, so level 2 passes and level 3 fails.
 */
private static boolean canHammerBreak(Block block, IBlockState state) {
    if (block == Blocks.field_150357_h) return false;
    int lvl = block.getHarvestLevel(state);
    if (lvl < 0) return true;
    return lvl <= 2;
}

/**
 * Works only from remaining durability. With maxDamage 1000 and damage 999, remaining is 1 and
 * progress is always canceled. At damage 980, remaining is 20, which is below 27, so it is
 * canceled unless func_70093_af() is true, leaving only the single-block path; 27 equals the most
 * blocks one area break can take.
 */
@SubscribeEvent
	public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        	EntityPlayer player = event.getEntityPlayer();
        	if (player == null) return;

        	ItemStack heldItem = player.func_184614_ca();

        	if (heldItem.func_77973_b() == ItemRedstoneimpacthammer.block) {
        	int damage = heldItem.func_77952_i();
        	int maxDamage = heldItem.func_77958_k();
        	float remaining = maxDamage - damage;

        		if (remaining <= 1) {
        		event.setCanceled(true);
        		return;
        		}
        		if (!player.func_70093_af() && remaining < 27) {
        		event.setCanceled(true);
        		}
        	}
         }

/**
 * Returns at once when entity, world, x, y or z is missing, or when the entity is no EntityPlayer.
 * Each coordinate is cast through Integer, so a value of another boxed type throws
 * ClassCastException.
 */
public static void executeProcedure(Map<String, Object> dependencies) {
			if (dependencies.get("entity") == null || dependencies.get("world") == null || dependencies.get("x") == null || dependencies.get("y") == null || dependencies.get("z") == null) {
			return;
			}

			Entity entity = (Entity) dependencies.get("entity");
			World world = (World) dependencies.get("world");

if (!(entity instanceof EntityPlayer)) return;

EntityPlayer player = (EntityPlayer) entity;
int x = (int) dependencies.get("x");
int y = (int) dependencies.get("y");
int z = (int) dependencies.get("z");

ItemStack heldItem = player.func_184614_ca();

if (heldItem.func_77973_b() == ItemRedstoneimpacthammer.block) {
		// With no event in the map, nothing is canceled and the break below still runs.
		if (dependencies.get("event") instanceof BlockEvent.BreakEvent) {
			// Only a block this code breaks itself is taken over; any other, such as dirt, wood,
			// bedrock or a block above the hammer's level, is left to the game.
			IBlockState struck = world.func_180495_p(new BlockPos(x, y, z));
			// Uses the same tests as the helpers, except isAir, so cancellation happens only when
			// the helpers will handle that block and give its drops themselves.
			if (!canHammerBreak(struck.func_177230_c(), struck) || struck.func_185904_a() != Material.field_151576_e
					|| struck.func_185887_b(world, new BlockPos(x, y, z)) < 0)
				return;
            		((BlockEvent.BreakEvent) dependencies.get("event")).setCanceled(true);
        	}

        // Cancellation above happens on both sides, but blocks are changed only where
        // field_72995_K is false.
        if (world.field_72995_K)return;

      	    if (player.func_70093_af()) {
                breakSingleBlock(world, new BlockPos(x, y, z), player, heldItem);
            } else {
                breakAreaOriented(world, x, y, z, player, heldItem);
            }
        }
	}

/**
 * Uses the same four tests as each cell of breakAreaOriented. When field_75098_d is false, it
 * calls func_176226_b with 0 and charges one point through func_77972_a. func_175698_g runs for
 * the position in either case.
 */
private static void breakSingleBlock(World world, BlockPos pos, EntityPlayer player, ItemStack tool) {
	IBlockState state = world.func_180495_p(pos);
	Block block = state.func_177230_c();

	if (!canHammerBreak(block, state)) return;
	if (state.func_185904_a() != Material.field_151576_e) return;
	if (block.isAir(state, world, pos)) return;

	if (state.func_185887_b(world, pos) < 0) return;

	if (!player.field_71075_bZ.field_75098_d) {
		block.func_176226_b(world, pos, state, 0);
		tool.func_77972_a(1, player);
	}
	world.func_175698_g(pos);
	}

private static void breakAreaOriented(World world, int centerX, int centerY, int centerZ, EntityPlayer player, ItemStack tool) {
		float pitch = player.field_70125_A;
		EnumFacing facing = player.func_174811_aO();

		int offsetX = 0;
        	int offsetY = 0;
        	int offsetZ = 0;

        	// With pitch above 48, the box moves down one; below -60, it moves up one; otherwise
        	// the facing moves it one step horizontally. For a block at y 64 with pitch 50, the
        	// box spans y 62 to 64. A facing outside the four cases leaves it centered on the
        	// struck block.
        	if (pitch > 48) {
                	offsetY = -1;
        	} else if (pitch < -60) {
            		offsetY = 1;
	    } else {
            switch (facing) {
                case NORTH: offsetZ = -1; break;
                case SOUTH: offsetZ = 1; break;
                case WEST:  offsetX = -1; break;
                case EAST:  offsetX = 1; break;
            }
        	}

	// Counts only blocks that gave drops, so while field_75098_d is true it stays 0 and no damage
	// is applied.
	int brokencube = 0;
for (int ax = -1; ax <=1; ax++) {
	for (int ay = -1; ay <=1; ay++) {
	for (int az = -1; az <=1; az++) {
	// The box holds 27 cells, and since each offset is at most one, the struck block is always one
	// of them.
	BlockPos targetPos = new BlockPos(centerX + offsetX + ax, centerY + offsetY + ay, centerZ + offsetZ + az);

			IBlockState state = world.func_180495_p(targetPos);
        		Block block = state.func_177230_c();

        		if (!canHammerBreak(block, state)) continue;

        		if (state.func_185904_a() != Material.field_151576_e) continue;

        		if (block.isAir(state, world, targetPos)) continue;

        		if (state.func_185887_b(world, targetPos) < 0) continue;
			if (!player.field_71075_bZ.field_75098_d) {
                		block.func_176226_b(world, targetPos, state, 0);
                		brokencube++;
            			}
            		world.func_175698_g(targetPos);
        		}
		}
	}
// Damage rises by one per dropped block but stops at maxDamage - 1. At damage 990 of 1000 with 12
// blocks, 1002 is not below 1000, so damage becomes 999, leaving remaining 1, which onBreakSpeed
// then always cancels.
if (brokencube > 0 && !player.field_71075_bZ.field_75098_d) {
	int newDamage = tool.func_77952_i() + brokencube;
	if (newDamage < tool.func_77958_k()) {
		tool.func_77964_b(newDamage);
	} else {
		tool.func_77964_b(tool.func_77958_k() - 1);
	}
	}
}

/**
 * Any break event seen while the static flag ProcedureUniversalHammerHandlerAdd.postingBreakEvent
 * is true is ignored here. The coordinates go in boxed as Integer, as executeProcedure expects.
 */
@SubscribeEvent
public void onBlockBreak(BlockEvent.BreakEvent event) {
        EntityPlayer player = event.getPlayer();
        if (player == null || ProcedureUniversalHammerHandlerAdd.postingBreakEvent) return;

Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("x", event.getPos().func_177958_n());
		dependencies.put("y", event.getPos().func_177956_o());
		dependencies.put("z", event.getPos().func_177952_p());
		dependencies.put("world", event.getWorld());
		dependencies.put("entity", player);
		dependencies.put("event", event);
		executeProcedure(dependencies);
	}

/**
 * Without this registration on MinecraftForge.EVENT_BUS, onBreakSpeed and onBlockBreak are never
 * called.
 */
@Override
public void preInit(FMLPreInitializationEvent event) {
MinecraftForge.EVENT_BUS.register(this);
}



}
