package net.obrarex.init;

import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.obrarex.world.ModGameRules;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class ObrarexModGameRules {
	/**
	 * These keys stay null until common setup runs, so rule lookups before then get a null key.
	 * They are then the keys of the rules ModGameRules registers.
	 */
	public static GameRules.Key<GameRules.BooleanValue> VECTOR_VIRUS_INFECTION;
	public static GameRules.Key<GameRules.BooleanValue> VECTOR_ANOMALY;
	public static GameRules.Key<GameRules.BooleanValue> VECTOR_MANIFEST;

	@SubscribeEvent
	public static void registerGameRules(FMLCommonSetupEvent event) {
		// ModGameRules registers these names (on by default); registering a name again throws.
		VECTOR_VIRUS_INFECTION = ModGameRules.VECTOR_VIRUS_INFECTION;
		VECTOR_ANOMALY = ModGameRules.VECTOR_ANOMALY;
		VECTOR_MANIFEST = ModGameRules.VECTOR_MANIFEST;
	}
}
