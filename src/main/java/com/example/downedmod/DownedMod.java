/*
 * Mod entry point: the constructor registers ModEffects on the mod event bus, then a DownedHandler
 * and a Finisher on the Forge event bus.
 */
package com.example.downedmod;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(DownedMod.MODID)
public class DownedMod {
    public static final String MODID = "downedmod";

    public DownedMod() {
        ModEffects.register(FMLJavaModLoadingContext.get().getModEventBus());
        MinecraftForge.EVENT_BUS.register(new DownedHandler());
        Finisher finisher = new Finisher();
        // The same Finisher instance is stored in this slot and registered on the bus, so both
        // paths use one object.
        FinisherHook.INSTANCE[0] = finisher;
        MinecraftForge.EVENT_BUS.register(finisher);
    }
}
