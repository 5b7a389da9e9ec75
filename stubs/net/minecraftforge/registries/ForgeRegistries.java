// stand-in for net.minecraftforge.registries.ForgeRegistries
package net.minecraftforge.registries;

import net.minecraft.world.effect.MobEffect;

public class ForgeRegistries {
    /**
     * Starts empty, unlike Forge's registry, which already holds the game's effects.
     */
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new IForgeRegistry<>();
}
