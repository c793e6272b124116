/*
 * Registers, on the client's mod event bus, the layer definition that the blindfold armor model is
 * baked from. It pairs the model's layer location with its mesh builder. The class is never
 * instantiated, and the bus calls its static handler.
 */
package net.obrarex.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.obrarex.ObraRex;
import net.obrarex.client.model.BlindfoldArmorModel;

/**
 * Client-only registrations on the mod bus.
 */
@EventBusSubscriber(modid = ObraRex.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    private ClientModEvents() {
    }

    /**
     * BlindfoldHelmetItem bakes this layer for the head slot.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(BlindfoldArmorModel.LAYER_LOCATION, BlindfoldArmorModel::createBodyLayer);
    }
}
