/*
 * Turns a break made with an additional_hammer hammer into a multi-block break on the server.
 * onBlockBreak cancels a player's break of a block canMineBlock accepts and passes a dependency
 * map to executeProcedure. When the entity is sneaking, executeProcedure breaks only the centre
 * block; otherwise it breaks a square plane per depth layer, chosen from pitch and facing, and
 * then charges durability once for the count. Every block broken this way posts its own break
 * event through postBreakEvent while the static postingBreakEvent flag is set. Stats are derived
 * per item from the registry name and cached, and onBreakSpeed reuses them.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Enchantments;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureUniversalHammerHandlerAdd extends ElementsAdditionalHammerMod.ModElement {

	/**
	 * Shared by the unbreaking rolls in both break paths and by the one-in-two gas rolls in
	 * spawnHBMGases.
	 */
	private static final Random RANDOM = new Random();

	/**
	 * range is the half-width of the square broken in each layer, so 1 gives 3x3 and 2 gives 5x5;
	 * depth is the number of layers; harvestLevel is compared with each block's getHarvestLevel.
	 */
	private static class HammerStats {
		int harvestLevel;
		int range;
		int depth;

		HammerStats(int harvestLevel, int range, int depth) {
			this.harvestLevel = harvestLevel;
			this.range = range;
			this.depth = depth;
		}
	}

	/**
	 * Filled lazily by getOrCreateStats and keyed by the Item instance; an item whose name fails
	 * the checks is never stored, so it is checked again on every event.
	 */
	private static final Map<Item, HammerStats> HAMMER_STATS = new ConcurrentHashMap<>();

	/**
	 * Set while this handler posts the break event of a block it breaks itself, so that the mod's
	 * own break handlers leave that event to the other listeners.
	 */
	public static boolean postingBreakEvent;

	public ProcedureUniversalHammerHandlerAdd(ElementsAdditionalHammerMod instance) {
		super(instance, 1000);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * Returns null for an item outside the additional_hammer namespace or whose lowercased name
	 * lacks all four keywords, and both handlers then ignore it. Example:
	 * additional_hammer:theobsidianhammer contains hammer and obsidian, so it gets harvest level 3
	 * with range 1 and depth 1, a single 3x3 layer.
	 */
	private HammerStats getOrCreateStats(Item item) {
		if (item == null)
			return null;

		HammerStats stats = HAMMER_STATS.get(item);
		if (stats != null)
			return stats;

		if (item.getRegistryName() == null)
			return null;

		String registryName = item.getRegistryName().toString();
		String name = registryName.toLowerCase();

		if (!registryName.startsWith("additional_hammer:"))
			return null;

		if (!name.contains("hammer") && !name.contains("destructor") && !name.contains("impact") && !name.contains("reinforced"))
			return null;

		int harvestLevel = 2;

		int range = 1;

		int depth = 1;

		// The checks run in this order, so a name holding both lapislazuli and obsidian gets level
		// 1, and a name matching none keeps the default 2.
		if (name.contains("lapislazuli"))
			harvestLevel = 1;
		else if (name.contains("redstone"))
			harvestLevel = 2;
		else if (name.contains("emerald"))
			harvestLevel = 2;
		else if (name.contains("obsidian"))
			harvestLevel = 3;

		// impact is tested before reinforced and destructor. Impact plus reinforced gives range 2
		// and depth 3, a 5x5 area three layers deep with up to 75 positions, and impact plus
		// destructor gives depth 3, not 5.
		if (name.contains("impact")) {
			if (name.contains("reinforced")) {
				range = 2;
				depth = 3;
			} else {
				range = 1;
				depth = 3;
			}
		} else if (name.contains("reinforced")) {
			range = 2;
			depth = 1;
		} else if (name.contains("destructor")) {
			range = 2;
			depth = 5;
		} else {
			range = 1;
			depth = 1;
		}

		stats = new HammerStats(harvestLevel, range, depth);
		HAMMER_STATS.put(item, stats);
		return stats;
	}

	/**
	 * The listed blocks and the first four materials are rejected before the final test, so a
	 * block passes only when it is not listed and its material is one of the last six named.
	 */
	private static boolean canMineBlock(IBlockState state) {
		Block block = state.func_177230_c();
		Material material = state.func_185904_a();

		if (block == Blocks.field_150478_aa || block == Blocks.field_150429_aA || block == Blocks.field_150488_af || block == Blocks.field_150442_at
				|| block == Blocks.field_150430_aB || block == Blocks.field_150471_bO || block == Blocks.field_150448_aq || block == Blocks.field_150408_cc
				|| block == Blocks.field_150319_E || block == Blocks.field_150318_D || block == Blocks.field_150329_H || block == Blocks.field_150398_cm
				|| block == Blocks.field_150328_O || block == Blocks.field_150327_N || block == Blocks.field_150392_bi || block == Blocks.field_150395_bd
				|| block == Blocks.field_150321_G) {
			return false;
		}

		if (material == Material.field_151585_k || material == Material.field_151582_l
				|| material == Material.field_151594_q || material == Material.field_151593_r) {
			return false;
		}

		return material == Material.field_151576_e || material == Material.field_151573_f
				|| material == Material.field_151574_g || material == Material.field_151588_w
				|| material == Material.field_151598_x || material == Material.field_76233_E;
	}

	@SubscribeEvent
	public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
		EntityPlayer player = event.getEntityPlayer();
		if (player == null)
			return;

		ItemStack heldItem = player.func_184614_ca();
		if (heldItem.func_190926_b())
			return;

		HammerStats stats = getOrCreateStats(heldItem.func_77973_b());
		if (stats == null)
			return;

		int currentDamage = heldItem.func_77952_i();
		int maxDamage = heldItem.func_77958_k();

		// A sneaking player returns before both checks below, so the speed is left unchanged and a
		// nearly broken tool is not stopped.
		if (player.func_70093_af()) {
			return;
		}

		// remaining is max damage minus current damage. At 1 or below, the event is cancelled so
		// the block is not mined; for example, the obsidian hammer's 5030 with damage 5029 leaves
		// 1.
		float remaining = maxDamage - currentDamage;
		if (remaining <= 1) {
			event.setCanceled(true);
			return;
		}

		int efficiency = EnchantmentHelper.func_77506_a(Enchantments.field_185305_q, heldItem);
		// Adds the level squared plus one on top of the speed already in the event: level 3 adds
		// 10 and level 5 adds 26.
		if (efficiency > 0) {
			event.setNewSpeed(event.getNewSpeed() + (efficiency * efficiency + 1));
		}
	}

	@SubscribeEvent
	public void onBlockBreak(BlockEvent.BreakEvent event) {
		EntityPlayer player = event.getPlayer();
		// Returning while postingBreakEvent is set keeps each event posted for an area block from
		// starting a new area break around that block, which would otherwise repeat for every
		// block it reached.
		if (player == null || postingBreakEvent)
			return;

		ItemStack heldItem = player.func_184614_ca();
		if (heldItem.func_190926_b())
			return;

		HammerStats stats = getOrCreateStats(heldItem.func_77973_b());
		if (stats == null)
			return;

		// A block that canMineBlock does not accept, such as dirt or wood, is left to the game.
		// Otherwise the vanilla break is cancelled, so the centre block is broken by this handler
		// with this handler's drops and durability; the experience of each block it breaks comes
		// from the break event it posts for that block.
		if (!canMineBlock(event.getWorld().func_180495_p(event.getPos())))
			return;
		event.setCanceled(true);

		// executeProcedure reads entity, world, x, y, z and stats from these keys and returns at
		// once if any of the first five is absent.
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("x", event.getPos().func_177958_n());
		dependencies.put("y", event.getPos().func_177956_o());
		dependencies.put("z", event.getPos().func_177952_p());
		dependencies.put("world", event.getWorld());
		dependencies.put("entity", player);
		dependencies.put("stats", stats);
		dependencies.put("xpAmount", event.getExpToDrop());

		executeProcedure(dependencies);
	}

	/**
	 * Each position this method visits goes through breakBlockIfValid. The struck position itself
	 * is visited at depth 0, and that is how the cancelled centre break actually happens.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null || dependencies.get("world") == null || dependencies.get("x") == null || dependencies.get("y") == null
				|| dependencies.get("z") == null)
			return;

		Entity entity = (Entity) dependencies.get("entity");
		World world = (World) dependencies.get("world");
		int x = (int) dependencies.get("x");
		int y = (int) dependencies.get("y");
		int z = (int) dependencies.get("z");

		// A non-living entity gets the empty stack and ends the call here, which is why the casts
		// to EntityLivingBase below hold.
		ItemStack heldItem = entity instanceof EntityLivingBase ? ((EntityLivingBase) entity).func_184614_ca() : ItemStack.field_190927_a;
		if (heldItem.func_190926_b())
			return;

		HammerStats stats = (HammerStats) dependencies.get("stats");
		if (stats == null)
			return;

		// When world.field_72995_K is true, the method returns before any block or durability
		// change; breakBlockIfValid tests the same field again.
		if (world.field_72995_K)
			return;

		// A sneaking entity breaks only the struck position through breakSingleBlock, which
		// charges its own durability, so the count-based charge at the end is not reached.
		if (entity.func_70093_af()) {
			breakSingleBlock(world, new BlockPos(x, y, z), heldItem, stats.harvestLevel, (EntityLivingBase) entity);
			return;
		}

		int blocksBroken = 0;
		int range = stats.range;
		int depth = stats.depth;

		// Only players get the area break; any other living entity stops here with nothing broken.
		if (!(entity instanceof EntityPlayer))
			return;
		EntityPlayer player = (EntityPlayer) entity;
		float pitch = player.field_70125_A;
		EnumFacing facing = player.func_174811_aO();

		// Layer d moves away from the struck block. With pitch above 48 the square spreads over x
		// and z and steps down in y, below -60 it steps up, and otherwise it lies across the
		// facing and steps along it. Example: range 1, depth 1, facing EAST visits z-1..z+1 and
		// y-1..y+1 at x, nine positions.
		for (int d = 0; d < depth; d++) {
			if (pitch > 48) {
				for (int dx = -range; dx <= range; dx++) {
					for (int dz = -range; dz <= range; dz++) {
						BlockPos targetPos = new BlockPos(x + dx, y - d, z + dz);
						if (breakBlockIfValid(world, targetPos, stats.harvestLevel, heldItem, player) >= 0)
							blocksBroken++;
					}
				}
			} else if (pitch < -60) {
				for (int dx = -range; dx <= range; dx++) {
					for (int dz = -range; dz <= range; dz++) {
						BlockPos targetPos = new BlockPos(x + dx, y + d, z + dz);
						if (breakBlockIfValid(world, targetPos, stats.harvestLevel, heldItem, player) >= 0)
							blocksBroken++;
					}
				}
			} else {
				switch (facing) {
				case NORTH:
					for (int dx = -range; dx <= range; dx++) {
						for (int dy = -range; dy <= range; dy++) {
							BlockPos targetPos = new BlockPos(x + dx, y + dy, z - d);
							if (breakBlockIfValid(world, targetPos, stats.harvestLevel, heldItem, player) >= 0)
								blocksBroken++;
						}
					}
					break;
				case SOUTH:
					for (int dx = -range; dx <= range; dx++) {
						for (int dy = -range; dy <= range; dy++) {
							BlockPos targetPos = new BlockPos(x + dx, y + dy, z + d);
							if (breakBlockIfValid(world, targetPos, stats.harvestLevel, heldItem, player) >= 0)
								blocksBroken++;
						}
					}
					break;
				case WEST:
					for (int dz = -range; dz <= range; dz++) {
						for (int dy = -range; dy <= range; dy++) {
							BlockPos targetPos = new BlockPos(x - d, y + dy, z + dz);
							if (breakBlockIfValid(world, targetPos, stats.harvestLevel, heldItem, player) >= 0)
								blocksBroken++;
						}
					}
					break;
				case EAST:
					for (int dz = -range; dz <= range; dz++) {
						for (int dy = -range; dy <= range; dy++) {
							BlockPos targetPos = new BlockPos(x + d, y + dy, z + dz);
							if (breakBlockIfValid(world, targetPos, stats.harvestLevel, heldItem, player) >= 0)
								blocksBroken++;
						}
					}
					break;
				default:
					break;
				}
			}
		}

		// Each counted block costs one point unless the unbreaking level u is above 0 and
		// nextInt(u + 1) returns 0, a chance of 1 in u + 1. Nine blocks at level 2 cost six points
		// on average, and skipped or refused positions cost nothing.
		if (blocksBroken > 0) {
			int unbreaking = EnchantmentHelper.func_77506_a(Enchantments.field_185307_s, heldItem);
			int actualDamage = 0;
			for (int i = 0; i < blocksBroken; i++) {
				if (unbreaking <= 0 || RANDOM.nextInt(unbreaking + 1) != 0) {
					actualDamage++;
				}
			}

			// When the total would reach max damage, func_190918_g(1) is called on the stack
			// instead of storing the new damage.
			int newDamage = heldItem.func_77952_i() + actualDamage;
			if (newDamage < heldItem.func_77958_k()) {
				heldItem.func_77964_b(newDamage);
			} else {
				heldItem.func_190918_g(1);
			}
		}
	}

	/**
	 * Same checks, event, drops and gas as breakBlockIfValid, but with no world-side test of its
	 * own, and the one-point durability charge is applied here rather than by the caller.
	 */
	private static void breakSingleBlock(World world, BlockPos pos, ItemStack tool, int harvestLevel, EntityLivingBase entity) {
		IBlockState state = world.func_180495_p(pos);
		Block block = state.func_177230_c();

		if (block == Blocks.field_150357_h)
			return;
		if (!canMineBlock(state))
			return;
		if (state.func_185887_b(world, pos) < 0)
			return;

		int blockHarvestLevel = block.getHarvestLevel(state);
		if (blockHarvestLevel > harvestLevel)
			return;

		int fortuneLevel = EnchantmentHelper.func_77506_a(Enchantments.field_185308_t, tool);
		boolean silkTouch = EnchantmentHelper.func_77506_a(Enchantments.field_185306_r, tool) > 0;

		// The event is posted after every local check and before drops are built or the block is
		// removed, so a refused break leaves both the block and the tool unchanged.
		int xp = postBreakEvent(world, pos, state, entity);
		if (xp < 0)
			return;

		NonNullList<ItemStack> drops = NonNullList.func_191196_a();
		// Silk touch drops the block itself where the block allows it, as the game's own harvest
		// does.
		if (silkTouch && block.canSilkHarvest(world, pos, state, entity instanceof EntityPlayer ? (EntityPlayer) entity : null)) {
			Item blockItem = Item.func_150898_a(block);
			drops.add(new ItemStack(blockItem, 1, blockItem.func_77614_k() ? block.func_176201_c(state) : 0));
		} else {
			block.getDrops(drops, world, pos, state, fortuneLevel);
		}
		// Listeners of the harvest event receive the drops list and may change it before any stack
		// is spawned; 1.0 is passed as the drop chance.
		ForgeEventFactory.fireBlockHarvesting(drops, world, pos, state, fortuneLevel, 1.0f, silkTouch, entity instanceof EntityPlayer ? (EntityPlayer) entity : null);

		world.func_175698_g(pos);

		// Every stack is spawned, so the extra stacks from fortune or a block that drops several
		// items are kept.
		for (ItemStack drop : drops) {
			Block.func_180635_a(world, pos, drop);
		}
		block.func_180637_b(world, pos, xp);

		spawnHBMGases(world, pos, block);

		// One point, skipped one time in u + 1 at unbreaking level u, so level 3 saves it a
		// quarter of the time.
		int unbreaking = EnchantmentHelper.func_77506_a(Enchantments.field_185307_s, tool);
		int durabilityCost = 1;

		if (unbreaking > 0 && RANDOM.nextInt(unbreaking + 1) == 0) {
			durabilityCost = 0;
		}

		int newDamage = tool.func_77952_i() + durabilityCost;
		if (newDamage < tool.func_77958_k()) {
			tool.func_77964_b(newDamage);
		} else {
			tool.func_190918_g(1);
		}
	}

	/**
	 * Returns 0 when the block was broken and -1 when it was skipped or a listener refused its
	 * break. It does not charge durability; the caller does.
	 */
	private static int breakBlockIfValid(World world, BlockPos pos, int harvestLevel, ItemStack tool, EntityLivingBase entity) {
		if (world.field_72995_K)
			return -1;

		IBlockState state = world.func_180495_p(pos);
		Block block = state.func_177230_c();

		// Rejects in this order: the one listed block, anything canMineBlock refuses, a negative
		// func_185887_b value, then a block harvest level above the hammer's; level 3 passes
		// blocks at 3 or lower.
		if (block == Blocks.field_150357_h)
			return -1;
		if (!canMineBlock(state))
			return -1;
		if (state.func_185887_b(world, pos) < 0)
			return -1;

		int blockHarvestLevel = block.getHarvestLevel(state);
		if (blockHarvestLevel > harvestLevel)
			return -1;

		int fortuneLevel = EnchantmentHelper.func_77506_a(Enchantments.field_185308_t, tool);
		boolean silkTouch = EnchantmentHelper.func_77506_a(Enchantments.field_185306_r, tool) > 0;

		int xp = postBreakEvent(world, pos, state, entity);
		if (xp < 0)
			return -1;

		NonNullList<ItemStack> drops = NonNullList.func_191196_a();
		// Silk touch drops the block itself where the block allows it, as the game's own harvest
		// does.
		if (silkTouch && block.canSilkHarvest(world, pos, state, entity instanceof EntityPlayer ? (EntityPlayer) entity : null)) {
			Item blockItem = Item.func_150898_a(block);
			drops.add(new ItemStack(blockItem, 1, blockItem.func_77614_k() ? block.func_176201_c(state) : 0));
		} else {
			block.getDrops(drops, world, pos, state, fortuneLevel);
		}
		ForgeEventFactory.fireBlockHarvesting(drops, world, pos, state, fortuneLevel, 1.0f, silkTouch, entity instanceof EntityPlayer ? (EntityPlayer) entity : null);

		world.func_175698_g(pos);

		for (ItemStack drop : drops) {
			Block.func_180635_a(world, pos, drop);
		}
		block.func_180637_b(world, pos, xp);

		spawnHBMGases(world, pos, block);

		return 0;
	}

	/**
	 * Posts the break event the game posts when a player breaks a block, for a block this handler
	 * breaks itself, since the event of the struck block was cancelled before the listeners after
	 * this handler saw it. Returns the experience the block drops, or -1 when a listener, such as a
	 * protection mod, refused the break; a breaker that is not a player gets no event.
	 */
	private static int postBreakEvent(World world, BlockPos pos, IBlockState state, EntityLivingBase entity) {
		if (!(entity instanceof EntityPlayer))
			return 0;
		BlockEvent.BreakEvent breakEvent = new BlockEvent.BreakEvent(world, pos, state, (EntityPlayer) entity);
		// The flag is raised only for the length of this post, so onBlockBreak skips exactly the
		// events posted here and handles later player breaks again.
		postingBreakEvent = true;
		boolean refused = MinecraftForge.EVENT_BUS.post(breakEvent);
		postingBreakEvent = false;
		return refused ? -1 : breakEvent.getExpToDrop();
	}

	/**
	 * Runs after the block is gone, so nothing it does or throws can undo the break. Registry
	 * names holding any of the eight storage-like words are skipped. Other names choose one of
	 * three gas fields on com.hbm.blocks.ModBlocks, and a block matching none places nothing.
	 */
	private static void spawnHBMGases(World world, BlockPos pos, Block block) {
		try {
			if (block.getRegistryName() == null) {
				return;
			}
			String blockRegName = block.getRegistryName().toString().toLowerCase();
			if (blockRegName.contains("tank") || blockRegName.contains("barrel") || blockRegName.contains("fluid") || blockRegName.contains("storage")
					|| blockRegName.contains("pipe") || blockRegName.contains("machine") || blockRegName.contains("component")
					|| blockRegName.contains("crate")) {
				return;
			}

			String gasField = null;

			if (block == Blocks.field_150365_q || block == Blocks.field_150402_ci || blockRegName.equals("hbm:ore_lignite") || blockRegName.equals("hbm:ore_nether_coal")) {
				gasField = "gas_coal";
			} else if (blockRegName.equals("hbm:ore_asbestos") || blockRegName.equals("hbm:ore_gneiss_asbestos") || blockRegName.equals("hbm:block_asbestos")
					|| blockRegName.equals("hbm:tile_lab_broken") || blockRegName.contains("brick_asbestos") || blockRegName.contains("concrete_asbestos")
					|| blockRegName.contains("deco_asbestos")) {
				gasField = "gas_asbestos";
			} else if (blockRegName.equals("hbm:ore_uranium") || blockRegName.equals("hbm:ore_gneiss_uranium") || blockRegName.equals("hbm:ore_nether_uranium")
					|| blockRegName.equals("hbm:ore_pitchblende") || blockRegName.equals("hbm:ore_gneiss_pitchblende")) {
				gasField = "gas_radon";
			}

			if (gasField != null) {
				// The gas blocks belong to an optional mod, so they are looked up by reflection
				Class<?> modBlocksClass = Class.forName("com.hbm.blocks.ModBlocks");
				Block gasBlock = (Block) modBlocksClass.getField(gasField).get(null);

				// Each direction in EnumFacing.field_82609_l gets its own one-in-two roll, and gas
				// goes only where func_175623_d holds for the neighbour, so the number placed
				// varies between breaks.
				for (EnumFacing dir : EnumFacing.field_82609_l) {
					if (RANDOM.nextInt(2) == 0) {
						BlockPos adjacentPos = pos.func_177972_a(dir);
						if (world.func_175623_d(adjacentPos)) {
							world.func_180501_a(adjacentPos, gasBlock.func_176223_P(), 3);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
	}
}
