// stand-in for net.minecraftforge.event.entity.living.LivingChangeTargetEvent
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/**
 * No setter for the target, unlike Forge.
 */
public class LivingChangeTargetEvent extends LivingEvent {
    private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity mob, LivingEntity newTarget) {
        super(mob);
        this.newTarget = newTarget;
    }

    public LivingEntity getNewTarget() {
        return newTarget;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
