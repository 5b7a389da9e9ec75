// stand-in for net.minecraft.world.effect.MobEffects
package net.minecraft.world.effect;

/**
 * Colors are all 0 here.
 */
public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19603_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
}
