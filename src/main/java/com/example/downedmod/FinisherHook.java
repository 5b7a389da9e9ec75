/*
 * Holds at most one finisher implementation in a one-element static array, since interface fields
 * cannot be reassigned, and its static helpers return false whenever slot 0 is still null.
 */
package com.example.downedmod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public interface FinisherHook {
    FinisherHook[] INSTANCE = new FinisherHook[1];

    boolean isBeingFinished(LivingEntity e);
    boolean tryStart(ServerPlayer killer, LivingEntity victim);

    static boolean beingFinished(LivingEntity e) {
        return INSTANCE[0] != null && INSTANCE[0].isBeingFinished(e);
    }

    static boolean start(ServerPlayer killer, LivingEntity victim) {
        return INSTANCE[0] != null && INSTANCE[0].tryStart(killer, victim);
    }
}
