// stand-in for net.minecraft.world.effect.MobEffect
package net.minecraft.world.effect;

/**
 * Category and color are ignored, unlike Minecraft, which keeps both.
 */
public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {
    }
}
