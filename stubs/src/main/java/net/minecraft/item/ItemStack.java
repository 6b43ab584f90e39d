/* Stand-in for Minecraft 1.12.2's ItemStack: an item, a count, a damage and enchantments. */
package net.minecraft.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.resources.I18n;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public final class ItemStack {
	public static final ItemStack field_190927_a = new ItemStack((Item) null, 0); // EMPTY

	private final Item item;
	private int stackSize;
	private int itemDamage;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int amount) {
		this.item = item;
		this.stackSize = amount;
	}

	public ItemStack(Item item, int amount, int meta) {
		this(item, amount);
		this.itemDamage = meta;
	}

	/** isEmpty. */
	public boolean func_190926_b() {
		return item == null || stackSize <= 0;
	}

	/** getItem; an empty stack has none. */
	public Item func_77973_b() {
		return func_190926_b() ? null : item;
	}

	/** getCount. */
	public int func_190916_E() {
		return func_190926_b() ? 0 : stackSize;
	}

	/** shrink. */
	public void func_190918_g(int quantity) {
		stackSize -= quantity;
	}

	/** getItemDamage. */
	public int func_77952_i() {
		return itemDamage;
	}

	/** setItemDamage. */
	public void func_77964_b(int meta) {
		itemDamage = Math.max(0, meta);
	}

	/** getMaxDamage. */
	public int func_77958_k() {
		return item == null ? 0 : item.func_77612_l();
	}

	/** damageItem: adds the damage unless the player is in creative; past the maximum the stack loses one item. */
	public void func_77972_a(int amount, EntityLivingBase entity) {
		if (func_77958_k() <= 0 || entity instanceof EntityPlayer && ((EntityPlayer) entity).field_71075_bZ.field_75098_d)
			return;
		itemDamage += amount;
		if (itemDamage > func_77958_k()) {
			func_190918_g(1);
			itemDamage = 0;
		}
	}

	/** addEnchantment. */
	public void func_77966_a(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	/** The level of that enchantment on this stack, 0 when it has none. */
	public int enchantmentLevel(Enchantment enchantment) {
		return enchantments.getOrDefault(enchantment, 0);
	}

	/** getDisplayName: the translated unlocalized name. */
	public String func_82833_r() {
		return I18n.func_135052_a(item.func_77658_a() + ".name");
	}
}
