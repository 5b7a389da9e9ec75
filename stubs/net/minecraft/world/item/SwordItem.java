// stand-in for net.minecraft.world.item.SwordItem
package net.minecraft.world.item;

/**
 * Has no tier or damage values.
 */
public class SwordItem extends Item {
}
