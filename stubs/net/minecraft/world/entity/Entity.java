// stand-in for net.minecraft.world.entity.Entity
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Constructing an entity adds it to its level's list, while Minecraft needs an explicit add.
 */
public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private final String name;
    public double x, y, z;
    public boolean shiftKeyDown;
    public Entity vehicle;
    public int fireTicks;
    public Pose pose = Pose.STANDING;
    public int f_19797_;

    public Entity(Level level, String name) {
        this.level = level;
        this.name = name;
        level.entities.add(this);
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20095_() {
        fireTicks = 0;
    }

    public void m_8127_() {
        vehicle = null;
    }

    public Level m_9236_() {
        return level;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * The box is always 0.6 wide and 1.8 tall, whatever the pose.
     */
    public AABB m_20191_() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /**
     * Always true here; Minecraft reports false once the entity is removed.
     */
    public boolean m_6084_() {
        return true;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
    }

    public void m_20124_(Pose pose) {
        this.pose = pose;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
