// stand-in for net.minecraftforge.eventbus.api.IEventBus
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    // an instance: its non-static @SubscribeEvent methods; a Class: its static ones
    void register(Object target);

    // true when the event was canceled
    boolean post(Event event);
}
