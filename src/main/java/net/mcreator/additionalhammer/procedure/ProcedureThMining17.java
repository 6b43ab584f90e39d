/*
 * Gives the emerald hammer its own breaking, with a higher harvest level and a larger box than the
 * other hammers. onBlockBreak hands each break to executeProcedure through a dependency map.
 * There, a qualifying struck block has its vanilla break canceled, and the server clears it alone
 * when the player sneaks. Otherwise breakAreaOriented clears a box whose bounds are built from
 * RANGE and whose side is picked by pitch and facing. onBreakSpeed gates digging on remaining
 * durability, and each cleared block costs one damage outside creative mode.
 */
package net.mcreator.additionalhammer.procedure;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemEmeralddestructorhammer;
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
public class ProcedureThMining17 extends ElementsAdditionalHammerMod.ModElement
{
    // 設定
    private static final int HARVEST_LEVEL = 3;
    /**
     * Half-width of the box: sides span 2 × RANGE + 1 cells, and the depth toward or away from the
     * player spans RANGE + 3, so 2 gives 5 by 5 by 5.
     */
    private static final int RANGE = 2;

    // 向きによる範囲切り替えの閾値 (マイナスが真上方向)
    private static final int LOOK_DOWN_PITCH = 48;
    /**
     * The boxes switch at pitch above 48 (down) and below -60 (up); pitch exactly 48 or -60 stays
     * horizontal.
     */
    private static final int LOOK_UP_PITCH = -60;

    public ProcedureThMining17(ElementsAdditionalHammerMod instance)
    {
        super(instance, 157);
    }

    @Override
    public void preInit(FMLPreInitializationEvent event)
    {
        MinecraftForge.EVENT_BUS.register(this);
    }

    private static boolean canHammerBreak(Block block, IBlockState blockState)
    {
        // Bedrock always fails; other blocks pass with a harvest level of 3 or below, or a
        // negative level (none set).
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

        if (held.func_77973_b() == ItemEmeralddestructorhammer.block)
        {
            int dmg = held.func_77952_i();
            int max = held.func_77958_k();
            // Remaining uses. With max 1500 and dmg 1400, remaining is 100, which blocks a normal
            // swing.
            float remaining = max - dmg;

            // One use left or fewer blocks digging in every stance.
            if (remaining <= 1)
            {
                event.setCanceled(true);
                return;
            }
            // A full box holds 125 cells, so an unsneaked break needs at least 125 uses left; a
            // sneaking break costs 1 and passes with anything above 1.
            if (!player.func_70093_af() && remaining < 125)
            {
                event.setCanceled(true);
                return;
            }
        }
    }

    /**
     * Runs only when entity, world and all three coordinates are present; the event entry is
     * optional and governs only the cancel.
     */
    public static void executeProcedure(Map<String, Object> dependencies)
    {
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
        // Only the main hand is checked; any other held item leaves the break to the game.
        if (held.func_77973_b() != ItemEmeralddestructorhammer.block) return;

        if (dependencies.get("event") instanceof BlockEvent.BreakEvent)
        {
            // Only a block this code breaks itself is taken over; any other, such as dirt, wood,
            // bedrock or a block above the hammer's level, is left to the game.
            IBlockState struck = world.func_180495_p(new BlockPos(x, y, z));
            // Because every box includes (x, y, z), a struck block passing these tests is removed
            // by this code once the vanilla break is canceled.
            if (!canHammerBreak(struck.func_177230_c(), struck) || struck.func_185904_a() != Material.field_151576_e
                    || struck.func_185887_b(world, new BlockPos(x, y, z)) < 0)
                return;
            ((BlockEvent.BreakEvent) dependencies.get("event")).setCanceled(true);
        }

        // All removal and damage happen only in a world that is not remote.
        if (!world.field_72995_K)
        {
            // スニーク: 中心ブロック単体（耐久1消費）
            if (player.func_70093_af())
            {
                // breakSingleBlock applies its own one point of damage, and returning skips the
                // area charge.
                breakSingleBlock(world, new BlockPos(x, y, z), player, held);
                return;
            }
            // 通常: 向きベースの範囲破壊
            int blocksBroken = breakAreaOriented(world, x, y, z, player);
            if (blocksBroken > 0 && !player.field_71075_bZ.field_75098_d)
            {
                int newDmg = held.func_77952_i() + blocksBroken;
                // With damage 1450 of 1500 and 60 blocks cleared, 1510 is not below 1500, so
                // damage is set to 1499, leaving one use.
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
        // Air or negative hardness leaves the block untouched and charges nothing.
        if (!block.isAir(bs, world, pos) && bs.func_185887_b(world, pos) >= 0)
        {
            if (!player.field_71075_bZ.field_75098_d)
            {
                block.func_176226_b(world, pos, bs, 0);
                int newDmg = tool.func_77952_i() + 1;
                if (newDmg < tool.func_77958_k()) tool.func_77964_b(newDmg);
                else tool.func_77964_b(tool.func_77958_k() - 1);
            }
            // Cleared in creative mode as well; only the drop and damage are skipped there.
            world.func_175698_g(pos);
        }
    }

    // 向きベースの範囲破壊 (5x5x5)
    private static int breakAreaOriented(World world, int cx, int cy, int cz, EntityPlayer player)
    {
        int blocksBroken = 0;
        float pitch = player.field_70125_A;
        EnumFacing facing = player.func_174811_aO();

        int startX, endX, startY, endY, startZ, endZ;

        if (pitch > LOOK_DOWN_PITCH)
        {
            // 【真下向き】 cy を含めて下に 5 (cy-4 ～ cy)
            startX = cx - RANGE;     endX = cx + RANGE;
            // With RANGE 2, startY is cy-4, five layers down from the struck block.
            startY = cy - RANGE - 2; endY = cy; 
            startZ = cz - RANGE;     endZ = cz + RANGE;
        }
        else if (pitch < LOOK_UP_PITCH)
        {
            // 【真上向き】 cy を含めて上に 5 (cy ～ cy+4)
            startX = cx - RANGE;     endX = cx + RANGE;
            // With RANGE 2, endY is cy+4, five layers up starting at the struck block.
            startY = cy;             endY = cy + RANGE + 2;
            startZ = cz - RANGE;     endZ = cz + RANGE;
        }
        else
        {
            // 【水平向き】 奥行き 5 (中心込み)
            // 中心から遠い側に 4 伸びる
            // 高さは cy を含めて 5
            startY = cy - RANGE; endY = cy + RANGE;
            
            switch (facing)
            {
                // Each case starts depth at the struck block and extends RANGE + 2 cells away from
                // the player; the other horizontal axis spans RANGE either side.
                case NORTH: // プレイヤーはZ+側(南)、奥はZ-側(北)
                    startX = cx - RANGE; endX = cx + RANGE;
                    startZ = cz - RANGE - 2; endZ = cz;
                    break;
                case SOUTH: // プレイヤーはZ-側(北)、奥はZ+側(南)
                    startX = cx - RANGE; endX = cx + RANGE;
                    startZ = cz;         endZ = cz + RANGE + 2;
                    break;
                case WEST:  // プレイヤーはX+側(東)、奥はX-側(西)
                    startX = cx - RANGE - 2; endX = cx;
                    startZ = cz - RANGE;     endZ = cz + RANGE;
                    break;
                case EAST:  // プレイヤーはX-側(西)、奥はX+側(東)
                    startX = cx;             endX = cx + RANGE + 2;
                    startZ = cz - RANGE;     endZ = cz + RANGE;
                    break;
                // Keeps every bound assigned before the loops; an unexpected facing clears nothing
                // and costs nothing.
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
                    // Only cells actually cleared add to the count that becomes the damage charge.
                    if (breakBlockIfValid(world, pos, player)) blocksBroken++;
                }
            }
        }
        return blocksBroken;
    }

    private static boolean breakBlockIfValid(World world, BlockPos pos, EntityPlayer player)
    {
        // Client calls report false, so nothing is cleared or counted there.
        if (world.field_72995_K) return false;
        IBlockState bs = world.func_180495_p(pos);
        Block block = bs.func_177230_c();
        if (!canHammerBreak(block, bs)) return false;
        if (bs.func_185904_a() != Material.field_151576_e) return false;
        if (block.isAir(bs, world, pos)) return false;
        if (bs.func_185887_b(world, pos) < 0) return false;
        // Drops are skipped in creative mode, but the block is still cleared and counted.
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
        // skipped, so this listener adds no breaking of its own to them.
        if (player == null || ProcedureUniversalHammerHandlerAdd.postingBreakEvent) return;
        
        Map<String, Object> dependencies = new HashMap<>();
        dependencies.put("x", event.getPos().func_177958_n());
        dependencies.put("y", event.getPos().func_177956_o());
        dependencies.put("z", event.getPos().func_177952_p());
        dependencies.put("world", event.getWorld());
        dependencies.put("entity", player);
        // The event is stored so executeProcedure can cancel the vanilla break.
        dependencies.put("event", event);
        
        executeProcedure(dependencies);
    }
}
