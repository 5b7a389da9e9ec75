// stand-in for net.minecraft.sounds.SoundEvents
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * These are bare, unregistered instances, unlike Minecraft's registered sounds.
 */
public class SoundEvents {
    public static final SoundEvent f_12323_ = new SoundEvent();
    public static final SoundEvent f_12319_ = new SoundEvent();
    public static final SoundEvent f_215762_ = new SoundEvent();
    public static final SoundEvent f_11678_ = new SoundEvent();
    public static final SoundEvent f_12275_ = new SoundEvent();
    public static final Holder.Reference<SoundEvent> f_12209_ = new Holder.Reference<>(new SoundEvent());
}
