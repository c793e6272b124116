// Stand-in for FancyModLoader's ModLoader: posts mod-bus events to every loaded mod.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public final class ModLoader {
    private static final List<ModContainer> MODS = new ArrayList<>();

    private ModLoader() {
    }

    public static void addMod(ModContainer container) {
        MODS.add(container);
    }

    public static <T extends Event & IModBusEvent> void postEvent(T event) {
        MODS.forEach(mod -> mod.getEventBus().post(event));
    }
}
