// stand-in for net.minecraft.world.entity.player.Player
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();

    public Player(Level level, String name) {
        super(level, name);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /**
     * traceItem is ignored, and no item entity is spawned.
     */
    public void m_36176_(ItemStack stack, boolean traceItem) {
        m_9236_().items.add(stack);
    }
}
