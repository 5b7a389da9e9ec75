// stand-in for net.minecraftforge.registries.DeferredRegister
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Every RegisterEvent posted makes all entries again, whatever its registry, replacing earlier
 * values.
 */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<?>, Supplier<?>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> obj = new RegistryObject<>(modid + ":" + name);
        entries.put(obj, sup);
        return obj;
    }

    public void register(IEventBus bus) {
        bus.register(this);
    }

    // the host's registry event: make the entries and put them in the registry
    @SubscribeEvent
    @SuppressWarnings("unchecked")
    public void addEntries(RegisterEvent event) {
        entries.forEach((obj, sup) -> {
            T value = (T) sup.get();
            registry.register(obj.name, value);
            ((RegistryObject<T>) obj).value = value;
        });
    }
}
