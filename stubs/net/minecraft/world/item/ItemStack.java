// stand-in for net.minecraft.world.item.ItemStack
package net.minecraft.world.item;

/**
 * Count cannot change after construction.
 */
public class ItemStack {
    private final Item item;
    public final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() {
        return item;
    }
}
