/* Stand-in for Minecraft 1.12.2's EntityPlayer: capabilities and the last status message sent to it. */
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
	public PlayerCapabilities field_71075_bZ = new PlayerCapabilities(); // capabilities
	/** The last status message, and whether it went to the action bar. */
	public ITextComponent statusMessage;
	public boolean statusOnActionBar;

	public EntityPlayer(World world) {
		super(world);
	}

	/** sendStatusMessage. */
	public void func_146105_b(ITextComponent message, boolean actionBar) {
		this.statusMessage = message;
		this.statusOnActionBar = actionBar;
	}
}
