package net.obrarex.init;

import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber
public class ObrarexModGameRules {
	/**
	 * These keys stay null until common setup runs, so rule lookups before then get a null key.
	 */
	public static GameRules.Key<GameRules.BooleanValue> VECTOR_VIRUS_INFECTION;
	public static GameRules.Key<GameRules.BooleanValue> VECTOR_ANOMALY;
	public static GameRules.Key<GameRules.BooleanValue> VECTOR_MANIFEST;

	@SubscribeEvent
	public static void registerGameRules(FMLCommonSetupEvent event) {
		// All three rules start as false in a new world.
		VECTOR_VIRUS_INFECTION = GameRules.register("vectorVirusInfection", GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
		VECTOR_ANOMALY = GameRules.register("vectorAnomaly", GameRules.Category.MISC, GameRules.BooleanValue.create(false));
		VECTOR_MANIFEST = GameRules.register("vectorManifest", GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
	}
}
