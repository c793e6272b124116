// Stand-in for NeoForge's NeoForge: the game event bus, which refuses mod-bus events as NeoForge's does.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public final class NeoForge {
    /**
     * Shut until the loader starts it, after mod loading.
     */
    public static final IEventBus EVENT_BUS = BusBuilder.builder()
            .startShutdown()
            .classChecker(eventType -> {
                if (IModBusEvent.class.isAssignableFrom(eventType)) {
                    throw new IllegalArgumentException("IModBusEvent events are not allowed on the common NeoForge bus! Use a mod bus instead. (" + eventType.getName() + ")");
                }
            })
            .build();

    private NeoForge() {
    }
}
