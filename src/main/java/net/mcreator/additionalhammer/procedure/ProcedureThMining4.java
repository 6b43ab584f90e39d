/*
 * Turns a break made with ItemLapislazulihammer into 3x3 mining. onBlockBreak wraps the BreakEvent
 * in a dependency map, and executeProcedure cancels the normal break. Where world.field_72995_K is
 * false, it removes either the hit block or that block plus up to eight neighbours in a plane
 * picked from the player's eye position. Qualifying blocks pass canHammerBreak, have
 * Material.field_151576_e and a func_185887_b value of zero or more. The removed count is added as
 * damage but capped one below the maximum, and onBreakSpeed refuses mining when too little budget
 * remains; preInit registers both handlers.
 * A struck block that it cannot break is left to the game.
 */
package net.mcreator.additionalhammer.procedure;

import net.mcreator.additionalhammer.ElementsAdditionalHammerMod;
import net.mcreator.additionalhammer.item.ItemLapislazulihammer;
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
public class ProcedureThMining4 extends ElementsAdditionalHammerMod.ModElement {
    
    // ==================== НАСТРОЙКИ ====================
    
    private static final int HARVEST_LEVEL = 2;
    
    // ==================== КОНЕЦ НАСТРОЕК ===============
    
    public ProcedureThMining4(ElementsAdditionalHammerMod instance) {
        super(instance, 133);
    }
    
    /**
     * Rejects Blocks.field_150357_h; every other block passes when getHarvestLevel is at most
     * HARVEST_LEVEL, including negative levels, so a level-3 block is refused.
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
        if (heldItem.func_77973_b() == ItemLapislazulihammer.block) {
            int currentDamage = heldItem.func_77952_i();
            int maxDamage = heldItem.func_77958_k();
            float remaining = maxDamage - currentDamage;
            
            // Every charge in this class stops damage at max-1, so a worn tool ends at remaining 1
            // and is halted here whatever func_70093_af() returns.
            if (remaining <= 1) {
                event.setCanceled(true);
                return;
            }
            
            if (!player.func_70093_af()) {
                // The area mode can remove 9 blocks at one point each, so a budget below 9 refuses
                // it: remaining 8 cancels, 9 allows.
                if (remaining < 9) {
                    event.setCanceled(true);
                }
            }
        }
    }
    
    /**
     * Requires entity, world, x, y and z in the map, with event as an optional key; if any of the
     * five is missing, nothing happens.
     */
    public static void executeProcedure(java.util.Map<String, Object> dependencies) {
        if (dependencies.get("entity") == null || dependencies.get("world") == null || 
                dependencies.get("x") == null || dependencies.get("y") == null || dependencies.get("z") == null)
            return;
        
        Entity entity = (Entity) dependencies.get("entity");
        World world = (World) dependencies.get("world");
        
        if (!(entity instanceof net.minecraft.entity.player.EntityPlayer)) return;
        net.minecraft.entity.player.EntityPlayer player = (net.minecraft.entity.player.EntityPlayer) entity;
        
        // Casting unboxes Integer values; onBlockBreak supplies them from the event position, and
        // another type throws ClassCastException.
        int x = (int) dependencies.get("x");
        int y = (int) dependencies.get("y");
        int z = (int) dependencies.get("z");
        
        ItemStack heldItem = player.func_184614_ca();
        if (heldItem.func_77973_b() != ItemLapislazulihammer.block) return;
        
        // Cancelling happens before the field_72995_K return, so the normal break is suppressed on
        // both sides and removal is left to this procedure.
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
        
        // When func_70093_af() is true, only the hit block is removed and charged inside
        // breakSingleBlock; otherwise the whole plane is charged at once below.
        if (player.func_70093_af()) {
            breakSingleBlock(world, new BlockPos(x, y, z), player, heldItem);
        } else {
            double playerX = entity.field_70165_t;
            // The viewpoint is field_70163_u plus func_70047_e(), compared with the block centre
            // at +0.5 on each axis, which gives the per-axis distances used to pick the plane.
            double playerY = entity.field_70163_u + entity.func_70047_e();
            double playerZ = entity.field_70161_v;
            
            double blockCenterX = x + 0.5;
            double blockCenterY = y + 0.5;
            double blockCenterZ = z + 0.5;
            
            double diffX = Math.abs(playerX - blockCenterX);
            double diffY = Math.abs(playerY - blockCenterY);
            double diffZ = Math.abs(playerZ - blockCenterZ);
            
            int blocksBroken = 0;
            
            BlockPos centerPos = new BlockPos(x, y, z);
            // The hit block is handled first and counted; the loops skip offset (0,0) so it is not
            // attempted again.
            if (breakBlockSafe(world, centerPos, player, heldItem)) {
                blocksBroken++;
            }
            
            // The 3x3 plane lies across the axis along which the player is farthest from the block
            if (diffY > diffX && diffY > diffZ) {
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dz == 0) continue;
                        BlockPos targetPos = new BlockPos(x + dx, y, z + dz);
                        if (breakBlockSafe(world, targetPos, player, heldItem)) {
                            blocksBroken++;
                        }
                    }
                }
            } else if (diffX > diffZ) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dz == 0 && dy == 0) continue;
                        BlockPos targetPos = new BlockPos(x, y + dy, z + dz);
                        if (breakBlockSafe(world, targetPos, player, heldItem)) {
                            blocksBroken++;
                        }
                    }
                }
            } else {
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dy = -1; dy <= 1; dy++) {
                        if (dx == 0 && dy == 0) continue;
                        BlockPos targetPos = new BlockPos(x + dx, y + dy, z);
                        if (breakBlockSafe(world, targetPos, player, heldItem)) {
                            blocksBroken++;
                        }
                    }
                }
            }
            
            // Example: max 131, damage 125 and 9 removed give newDamage 134, which is not below
            // 131, so damage is set to 130 and remaining becomes 1.
            if (blocksBroken > 0 && !player.field_71075_bZ.field_75098_d) {
                int newDamage = heldItem.func_77952_i() + blocksBroken;
                if (newDamage < heldItem.func_77958_k()) {
                    heldItem.func_77964_b(newDamage);
                } else {
                    heldItem.func_77964_b(heldItem.func_77958_k() - 1);
                }
            }
        }
    }
    
    /**
     * Adds one point through func_77972_a, then sets damage back to max-1 if it reached the
     * maximum, keeping the same cap as the area path.
     */
    private static void breakSingleBlock(World world, BlockPos pos, net.minecraft.entity.player.EntityPlayer player, ItemStack tool) {
        net.minecraft.block.state.IBlockState state = world.func_180495_p(pos);
        Block block = state.func_177230_c();
        
        if (!canHammerBreak(block, state) || state.func_185904_a() != Material.field_151576_e || block.isAir(state, world, pos)) {
            return;
        }
        
        if (state.func_185887_b(world, pos) < 0) return;
        
        // Drops and the charge apply only when field_75098_d is false; the block is removed in
        // both cases.
        if (!player.field_71075_bZ.field_75098_d) {
            block.func_176226_b(world, pos, state, 0);
            tool.func_77972_a(1, player);
            if (tool.func_77952_i() >= tool.func_77958_k()) {
                tool.func_77964_b(tool.func_77958_k() - 1);
            }
        }
        world.func_175698_g(pos);
    }
    
    /**
     * Returns true only for an actual removal so the caller can count it. It does no isAir check
     * and never touches the tool's damage.
     */
    private static boolean breakBlockSafe(World world, BlockPos pos, net.minecraft.entity.player.EntityPlayer player, ItemStack heldItem) {
        if (world.field_72995_K) return false;
        
        net.minecraft.block.state.IBlockState state = world.func_180495_p(pos);
        Block block = state.func_177230_c();
        
        if (!canHammerBreak(block, state) || state.func_185904_a() != Material.field_151576_e) {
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
        // Without this registration, neither onBreakSpeed nor onBlockBreak receives events.
        MinecraftForge.EVENT_BUS.register(this);
    }
}
