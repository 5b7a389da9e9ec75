// stand-in for net.minecraft.world.entity.Mob
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public class Mob extends LivingEntity {
    private LivingEntity target;

    public Mob(Level level, String name) {
        super(level, name);
    }

    public LivingEntity m_5448_() {
        return target;
    }

    /**
     * Listeners can cancel but not substitute another target.
     */
    public void m_6710_(LivingEntity target) {
        if (!MinecraftForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target)))
            this.target = target;
    }
}
