// Stand-in for the game.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    /** Every registered value by its id, for the host to look up. */
    private static final Map<String, Object> REGISTERED = new HashMap<>();

    private final String namespace;
    private final List<DeferredHolder<T, ?>> entries = new ArrayList<>();

    private DeferredRegister(String namespace) {
        this.namespace = namespace;
    }

    /**
     * The registry key is ignored here, unlike NeoForge, which binds the register to that
     * registry.
     */
    public static <T> DeferredRegister<T> create(ResourceKey<T> registry, String namespace) {
        return new DeferredRegister<>(namespace);
    }

    /**
     * No duplicate-name or late-registration check here; NeoForge throws for both.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name), factory);
        entries.add(holder);
        return holder;
    }

    public void register(IEventBus modBus) {
        modBus.addListener(RegisterEvent.class, event -> {
            for (DeferredHolder<T, ?> holder : entries) {
                holder.bind();
                REGISTERED.put(holder.getId().toString(), holder.get());
            }
        });
    }

    public static Object lookup(String id) {
        return REGISTERED.get(id);
    }

    public static String idOf(Object value) {
        return REGISTERED.entrySet().stream().filter(entry -> entry.getValue() == value)
                .map(Map.Entry::getKey).findFirst().orElse(String.valueOf(value));
    }
}
