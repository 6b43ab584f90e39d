/*
 * Two listeners share one filter. onBreakSpeed stops digging while the hammer's durability is too
 * low for the coming break. onBlockBreak packs each break into a dependency map for
 * executeProcedure. On the server only, executeProcedure removes the struck block alone when the
 * player sneaks, or else a 75-cell box chosen from pitch and facing. Every removed block passes
 * canHammerBreak, the rock-material test and a non-negative hardness test.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemRedstonereinforcedimpacthammer;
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
 * Mining handler for the redstone-reinforced impact hammer. It cancels the normal block break and
 * replaces it with its own single-block or area break, charging durability per block removed.
 * A struck block that it cannot break is left to the game.
 */
@ElementsAdditionalHammerMod.ModElement.Tag
public class ProcedureThMining15 extends ElementsAdditionalHammerMod.ModElement
{
    // 設定
    private static final int HARVEST_LEVEL = 2;

    // 向きによる範囲切り替えの閾値 (マイナスが真上方向)
    private static final int LOOK_DOWN_PITCH = 48;
    /**
     * A pitch above LOOK_DOWN_PITCH picks the downward box and one below LOOK_UP_PITCH the upward
     * box; exactly 48, exactly -60 or anything between uses the horizontal box.
     */
    private static final int LOOK_UP_PITCH = -60;

    public ProcedureThMining15(ElementsAdditionalHammerMod instance)
    {
        super(instance, 155);
    }

    @Override
    public void preInit(FMLPreInitializationEvent event)
    {
        // Registering this instance is what connects onBreakSpeed and onBlockBreak to Forge
        // events; without it neither listener runs.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Bedrock is refused outright. Any other block passes when its harvest level is at most
     * HARVEST_LEVEL or is negative (no level set), so with 2 here a level-3 block is refused.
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

        if (held.func_77973_b() == ItemRedstonereinforcedimpacthammer.block)
        {
            int dmg = held.func_77952_i();
            int max = held.func_77958_k();
            // Remaining uses. With max 250 and dmg 200, remaining is 50.
            float remaining = max - dmg;

            // At one use left or fewer, digging is stopped whether the player sneaks or not.
            if (remaining <= 1)
            {
                event.setCanceled(true);
                return;
            }
            // An unsneaked swing can remove up to 75 blocks (5 by 5 by 3 in every orientation), so
            // it needs at least 75 uses left; with 74 only a sneaking single break, costing 1,
            // goes ahead.
            if (!player.func_70093_af() && remaining < 75)
            {
                event.setCanceled(true);
                return;
            }
        }
    }

    public static void executeProcedure(Map<String, Object> dependencies)
    {
        // All five keys must be present or nothing happens; the event key is optional, and without
        // it the breaking still runs but no vanilla break is canceled.
        if (dependencies.get("entity") == null || dependencies.get("world") == null
            || dependencies.get("x") == null || dependencies.get("y") == null
            || dependencies.get("z") == null) return;

        Entity entity = (Entity) dependencies.get("entity");
        World world = (World) dependencies.get("world");
        if (!(entity instanceof EntityPlayer)) return;

        EntityPlayer player = (EntityPlayer) entity;
        // Each coordinate must be a boxed Integer, as onBlockBreak stores it; any other type makes
        // this cast throw.
        int x = (int) dependencies.get("x");
        int y = (int) dependencies.get("y");
        int z = (int) dependencies.get("z");

        ItemStack held = player.func_184614_ca();
        if (held.func_77973_b() != ItemRedstonereinforcedimpacthammer.block) return;

        if (dependencies.get("event") instanceof BlockEvent.BreakEvent)
        {
            // Only a block this code breaks itself is taken over; any other, such as dirt, wood,
            // bedrock or a block above the hammer's level, is left to the game.
            IBlockState struck = world.func_180495_p(new BlockPos(x, y, z));
            // Every box below contains (x, y, z), so a struck block that passes these tests is
            // still removed by this code after the vanilla break is canceled.
            if (!canHammerBreak(struck.func_177230_c(), struck) || struck.func_185904_a() != Material.field_151576_e
                    || struck.func_185887_b(world, new BlockPos(x, y, z)) < 0)
                return;
            ((BlockEvent.BreakEvent) dependencies.get("event")).setCanceled(true);
        }

        if (!world.field_72995_K)
        {
            // スニーク: 中心ブロック単体（耐久1消費）
            if (player.func_70093_af())
            {
                // The single break charges its own one point of damage; the return keeps the area
                // charge below from also running.
                breakSingleBlock(world, new BlockPos(x, y, z), player, held);
                return;
            }
            // 通常: 向きベースの範囲破壊
            int blocksBroken = breakAreaOriented(world, x, y, z, player);
            // Cost is one damage per block actually cleared, and creative players are not charged.
            // With damage 240 of 250 and 20 blocks, 260 would reach the maximum, so damage is set
            // to 249.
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
        if (!block.isAir(bs, world, pos) && bs.func_185887_b(world, pos) >= 0)
        {
            if (!player.field_71075_bZ.field_75098_d)
            {
                // Drops use fortune 0 and, like the damage point, apply only outside creative
                // mode; the block is cleared in both modes.
                block.func_176226_b(world, pos, bs, 0);
                int newDmg = tool.func_77952_i() + 1;
                if (newDmg < tool.func_77958_k()) tool.func_77964_b(newDmg);
                else tool.func_77964_b(tool.func_77958_k() - 1);
            }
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

        // Example: pitch 60 picks the downward box, x and z each from 2 below to 2 above the
        // centre and y from cy-2 to cy, 75 cells.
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
            // The box reaches 2 blocks away from the player along the facing, starting at the
            // struck block, and spans 5 across and 5 high; facing NORTH, z runs from cz-2 to cz.
            switch (facing)
            {
                case NORTH: startX = cx - 2; endX = cx + 2; startZ = cz - 2; endZ = cz; break;
                case SOUTH: startX = cx - 2; endX = cx + 2; startZ = cz;     endZ = cz + 2; break;
                case WEST:  startX = cx - 2; endX = cx;     startZ = cz - 2; endZ = cz + 2; break;
                case EAST:  startX = cx;     endX = cx + 2; startZ = cz - 2; endZ = cz + 2; break;
                // Every bound must be assigned on each path for the loops to compile; an
                // unexpected facing breaks nothing and costs nothing.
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
                    // Only cells actually cleared are counted, so air, non-rock and unbreakable
                    // cells in the box add nothing to the durability charge.
                    if (breakBlockIfValid(world, pos, player)) blocksBroken++;
                }
            }
        }
        return blocksBroken;
    }

    private static boolean breakBlockIfValid(World world, BlockPos pos, EntityPlayer player)
    {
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
        // skipped entirely by this listener.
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
}
