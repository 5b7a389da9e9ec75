// stand-in for net.minecraft.world.level.Level
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/**
 * Box queries test every listed entity, and nothing is ever removed from either list.
 */
public class Level {
    public final List<Entity> entities = new ArrayList<>();
    // stacks dropped on the ground
    public final List<ItemStack> items = new ArrayList<>();

    // sounds play nothing here
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            AABB b = e.m_20191_();
            boolean meets = b.minX < box.maxX && b.maxX > box.minX && b.minY < box.maxY && b.maxY > box.minY
                    && b.minZ < box.maxZ && b.maxZ > box.minZ;
            if (type.isInstance(e) && meets && filter.test(type.cast(e)))
                found.add(type.cast(e));
        }
        return found;
    }
}
