/*
 * Replaces a break made with the lapis hammer in the main hand by this code's own removal, on the
 * server. onBlockBreak wraps the event in a map and calls executeProcedure. executeProcedure
 * cancels the vanilla break only for a block it can remove itself, then clears that block alone
 * when the player sneaks, or else a box shaped by pitch and facing. onBreakSpeed runs before any
 * of this and halts digging when durability is too low. All removals share canHammerBreak plus
 * rock-material and hardness tests, and the hammer loses one damage per block cleared outside
 * creative mode.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemLapislazulireinforcedimpacthammer;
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

/**
 * The Tag annotation and the 156 passed to the superclass tie this element to
 * ElementsAdditionalHammerMod; preInit then subscribes it to the event bus.
 */
@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureThMining16 extends ElementsAdditionalHammerMod.ModElement
{
    // 設定
    private static final int HARVEST_LEVEL = 2;

    // 向きによる範囲切り替えの閾値 (マイナスが真上方向)
    private static final int LOOK_DOWN_PITCH = 48;
    private static final int LOOK_UP_PITCH = -60;

    public ProcedureThMining16(ElementsAdditionalHammerMod instance)
    {
        super(instance, 156);
    }

    @Override
    public void preInit(FMLPreInitializationEvent event)
    {
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Bedrock always fails; other blocks pass with a harvest level of 2 or less, or a negative
     * level, meaning none is set.
     */
    private static boolean canHammerBreak(Block block, IBlockState blockState)
    {
        if (block == Blocks.field_150357_h) return false;
        int hl = block.getHarvestLevel(blockState);
        return hl < 0 || hl <= HARVEST_LEVEL;
    }

    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed event)
    {
        EntityPlayer player = event.getEntityPlayer();
        if (player == null) return;
        ItemStack held = player.func_184614_ca();

        if (held.func_77973_b() == ItemLapislazulireinforcedimpacthammer.block)
        {
            int dmg = held.func_77952_i();
            int max = held.func_77958_k();
            // Remaining uses. With max 200 and dmg 190, remaining is 10.
            float remaining = max - dmg;

            // One use left or fewer stops all digging, sneaking included.
            if (remaining <= 1)
            {
                event.setCanceled(true);
                return;
            }
            // The largest box holds 5 × 5 × 3 = 75 cells, so an unsneaked break needs 75 uses
            // left; at 74 the player must sneak to mine one block for 1 damage.
            if (!player.func_70093_af() && remaining < 75)
            {
                event.setCanceled(true);
                return;
            }
        }
    }

    public static void executeProcedure(Map<String, Object> dependencies)
    {
        // Missing entity, world or any coordinate ends the call with no effect; a missing event
        // only means nothing is canceled.
        if (dependencies.get("entity") == null || dependencies.get("world") == null
            || dependencies.get("x") == null || dependencies.get("y") == null
            || dependencies.get("z") == null) return;

        Entity entity = (Entity) dependencies.get("entity");
        World world = (World) dependencies.get("world");
        if (!(entity instanceof EntityPlayer)) return;

        EntityPlayer player = (EntityPlayer) entity;
        int x = (int) dependencies.get("x");
        int y = (int) dependencies.get("y");
        int z = (int) dependencies.get("z");

        ItemStack held = player.func_184614_ca();
        // The check reads only the main hand, so a hammer held in the off hand leaves every break
        // to the game.
        if (held.func_77973_b() != ItemLapislazulireinforcedimpacthammer.block) return;

        if (dependencies.get("event") instanceof BlockEvent.BreakEvent)
        {
            // Only a block this code breaks itself is taken over; any other, such as dirt, wood,
            // bedrock or a block above the hammer's level, is left to the game.
            IBlockState struck = world.func_180495_p(new BlockPos(x, y, z));
            // The struck cell lies inside every box, so once the cancel happens this code itself
            // clears that block.
            if (!canHammerBreak(struck.func_177230_c(), struck) || struck.func_185904_a() != Material.field_151576_e
                    || struck.func_185887_b(world, new BlockPos(x, y, z)) < 0)
                return;
            ((BlockEvent.BreakEvent) dependencies.get("event")).setCanceled(true);
        }

        // Block removal and damage happen only when the world is not remote.
        if (!world.field_72995_K)
        {
            // スニーク: 中心ブロック単体（耐久1消費）
            if (player.func_70093_af())
            {
                breakSingleBlock(world, new BlockPos(x, y, z), player, held);
                return;
            }
            // 通常: 向きベースの範囲破壊
            int blocksBroken = breakAreaOriented(world, x, y, z, player);
            // Example: damage 195 of 200 and 8 blocks cleared gives 203, which is not below 200,
            // so damage becomes 199 and the stack survives.
            if (blocksBroken > 0 && !player.field_71075_bZ.field_75098_d)
            {
                int newDmg = held.func_77952_i() + blocksBroken;
                if (newDmg < held.func_77958_k()) held.func_77964_b(newDmg);
                else held.func_77964_b(held.func_77958_k() - 1);
            }
        }
    }

    // 単体破壊（耐久1消費）
    private static void breakSingleBlock(World world, BlockPos pos, EntityPlayer player, ItemStack tool)
    {
        IBlockState bs = world.func_180495_p(pos);
        Block block = bs.func_177230_c();

        if (!canHammerBreak(block, bs)) return;
        if (bs.func_185904_a() != Material.field_151576_e) return;
        // Air and negative-hardness blocks are left in place and cost nothing.
        if (!block.isAir(bs, world, pos) && bs.func_185887_b(world, pos) >= 0)
        {
            if (!player.field_71075_bZ.field_75098_d)
            {
                block.func_176226_b(world, pos, bs, 0);
                int newDmg = tool.func_77952_i() + 1;
                if (newDmg < tool.func_77958_k()) tool.func_77964_b(newDmg);
                else tool.func_77964_b(tool.func_77958_k() - 1);
            }
            // Cleared in creative mode too, where the drop and the damage point are skipped.
            world.func_175698_g(pos);
        }
    }

    // 向きベースの範囲破壊 (5x5x3)
    private static int breakAreaOriented(World world, int cx, int cy, int cz, EntityPlayer player)
    {
        int blocksBroken = 0;
        float pitch = player.field_70125_A;
        EnumFacing facing = player.func_174811_aO();

        int startX, endX, startY, endY, startZ, endZ;

        // Positive pitch means looking down; pitch 50 gives y from cy-2 to cy with x and z at cx±2
        // and cz±2.
        if (pitch > LOOK_DOWN_PITCH)
        {
            // 真下向き: XZ平面に広がり、Yを下に3段
            startX = cx - 2; endX = cx + 2;
            startY = cy - 2; endY = cy;
            startZ = cz - 2; endZ = cz + 2;
        }
        else if (pitch < LOOK_UP_PITCH)
        {
            // 真上向き: cy を含めて上に3段 (cy, cy+1, cy+2)
            startX = cx - 2; endX = cx + 2;
            startY = cy;     endY = cy + 2;
            startZ = cz - 2; endZ = cz + 2;
        }
        else
        {
            // 水平向き
            startY = cy - 2; endY = cy + 2;
            // Depth runs 3 cells away from the player along the facing; EAST, for instance, gives
            // x from cx to cx+2 with z at cz±2.
            switch (facing)
            {
                case NORTH: startX = cx - 2; endX = cx + 2; startZ = cz - 2; endZ = cz; break;
                case SOUTH: startX = cx - 2; endX = cx + 2; startZ = cz;     endZ = cz + 2; break;
                case WEST:  startX = cx - 2; endX = cx;     startZ = cz - 2; endZ = cz + 2; break;
                case EAST:  startX = cx;     endX = cx + 2; startZ = cz - 2; endZ = cz + 2; break;
                // Needed so every bound is assigned before the loops; it returns 0, which charges
                // no damage.
                default: return 0;
            }
        }

        for (int x = startX; x <= endX; x++)
        {
            for (int y = startY; y <= endY; y++)
            {
                for (int z = startZ; z <= endZ; z++)
                {
                    BlockPos pos = new BlockPos(x, y, z);
                    // The count, not the box size, sets the damage, so a box that is mostly air
                    // costs little.
                    if (breakBlockIfValid(world, pos, player)) blocksBroken++;
                }
            }
        }
        return blocksBroken;
    }

    private static boolean breakBlockIfValid(World world, BlockPos pos, EntityPlayer player)
    {
        // On the client every cell reports false, so the count and damage stay zero there.
        if (world.field_72995_K) return false;
        IBlockState bs = world.func_180495_p(pos);
        Block block = bs.func_177230_c();
        if (!canHammerBreak(block, bs)) return false;
        if (bs.func_185904_a() != Material.field_151576_e) return false;
        if (block.isAir(bs, world, pos)) return false;
        if (bs.func_185887_b(world, pos) < 0) return false;
        if (!player.field_71075_bZ.field_75098_d)
        {
            block.func_176226_b(world, pos, bs, 0);
        }
        world.func_175698_g(pos);
        return true;
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event)
    {
        EntityPlayer player = event.getPlayer();
        // Breaks posted while ProcedureUniversalHammerHandlerAdd.postingBreakEvent is set are
        // ignored here.
        if (player == null || ProcedureUniversalHammerHandlerAdd.postingBreakEvent) return;
        
        Map<String, Object> dependencies = new HashMap<>();
        dependencies.put("x", event.getPos().func_177958_n());
        dependencies.put("y", event.getPos().func_177956_o());
        dependencies.put("z", event.getPos().func_177952_p());
        dependencies.put("world", event.getWorld());
        dependencies.put("entity", player);
        // Passing the event lets executeProcedure cancel the vanilla break.
        dependencies.put("event", event);
        
        executeProcedure(dependencies);
    }
}
