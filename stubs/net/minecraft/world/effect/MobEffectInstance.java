// stand-in for net.minecraft.world.effect.MobEffectInstance
package net.minecraft.world.effect;

/**
 * Duration and the three flags are ignored.
 */
public class MobEffectInstance {
    public final MobEffect effect;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.amplifier = amplifier;
    }

    public int m_19564_() {
        return amplifier;
    }
}
