// Stand-in for FancyModLoader's IModBusEvent: marks events that belong on a mod's bus and never on the game bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
