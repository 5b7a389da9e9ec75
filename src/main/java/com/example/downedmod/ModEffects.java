/*
 * Registers two mob effects, a harmful downed effect and a beneficial reviving effect, through a
 * Forge deferred register under the mod id. The RegistryObject fields only resolve after register
 * has attached EFFECTS to an event bus.
 */
package com.example.downedmod;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, DownedMod.MODID);

    public static final RegistryObject<MobEffect> DOWNED = EFFECTS.register("downed",
            () -> new MarkerEffect(MobEffectCategory.HARMFUL, 0x550000));
    public static final RegistryObject<MobEffect> REVIVING = EFFECTS.register("reviving",
            () -> new MarkerEffect(MobEffectCategory.BENEFICIAL, 0x55AA55));

    public static void register(IEventBus bus) {
        EFFECTS.register(bus);
    }

    /**
     * Adds nothing beyond passing category and colour to the MobEffect constructor.
     */
    private static class MarkerEffect extends MobEffect {
        protected MarkerEffect(MobEffectCategory category, int color) {
            super(category, color);
        }
    }
}
