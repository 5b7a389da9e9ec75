// stand-in for net.minecraft.world.entity.player.Inventory
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Stacks never merge; each add takes one slot.
 */
public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    // false when all 36 slots are taken
    public boolean m_36054_(ItemStack stack) {
        return items.size() < 36 && items.add(stack);
    }
}
