// stand-in for net.minecraftforge.registries.IForgeRegistry
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

public class IForgeRegistry<V> {
    private final Map<String, V> entries = new HashMap<>();

    public void register(String key, V value) {
        // A repeated key silently replaces the entry, while Forge's registries reject duplicates.
        entries.put(key, value);
    }

    public V getValue(String key) {
        return entries.get(key);
    }
}
