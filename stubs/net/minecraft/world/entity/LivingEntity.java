// stand-in for net.minecraft.world.entity.LivingEntity
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Attributes always give their default value, and damage skips armor, resistance and
 * invulnerability time, unlike Minecraft.
 */
public class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health = 20;
    public ItemStack mainHand = new ItemStack(null, 0);
    public boolean usingItem;

    public LivingEntity(Level level, String name) {
        super(level, name);
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, (float) m_21133_(Attributes.f_22276_)));
    }

    public float m_21223_() {
        return health;
    }

    @Override
    public boolean m_6084_() {
        return m_21223_() > 0;
    }

    public void m_5810_() {
        usingItem = false;
    }

    /**
     * Always replaces any earlier effect and returns true, with no merging.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect, effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public double m_21133_(Attribute attribute) {
        return attribute.defaultValue;
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    // forge posts LivingAttackEvent first; at 0 health it posts LivingDeathEvent (canceled: it lives on)
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_() || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source)))
            return false;
        m_21153_(health - amount);
        if (health <= 0)
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        return true;
    }

    public void m_6074_() {
        m_6469_(new DamageSource(null, DamageTypeTags.f_268738_), Float.MAX_VALUE);
    }
}
