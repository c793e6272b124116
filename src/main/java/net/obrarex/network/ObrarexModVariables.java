/*
 * Keeps a per-player set of infection and anomaly values as a data attachment, saves it as NBT and
 * mirrors it to the owning client. The server sends the full state on login, respawn and dimension
 * change, and at the end of any tick in which markSyncDirty was called; the client handler copies
 * the received values into its own attachment. PlayerVariables holds the values and their NBT
 * form, and PlayerVariablesSyncMessage wraps one instance for the network, encoding it through
 * that same NBT form.
 */
package net.obrarex.network;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.obrarex.ObraRex;

@EventBusSubscriber
public class ObrarexModVariables {
	/**
	 * Entries here exist only once this register is attached to the mod event bus and registration
	 * has run.
	 */
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, ObraRex.MODID);
	/**
	 * Each player gets a fresh PlayerVariables on first getData; serializable makes the attachment
	 * save and load through serializeNBT and deserializeNBT.
	 */
	public static final Supplier<AttachmentType<PlayerVariables>> PLAYER_VARIABLES = ATTACHMENT_TYPES.register("player_variables", () -> AttachmentType.serializable(() -> new PlayerVariables()).build());

	/**
	 * A mod-bus event, so ObraRex's common setup calls this; the handlers below are on the game bus.
	 */
	public static void init(FMLCommonSetupEvent event) {
		// Hands the payload type, codec and client handler to ObraRex.addNetworkMessage; the sends
		// below rely on this payload being known to both sides.
		ObraRex.addNetworkMessage(PlayerVariablesSyncMessage.TYPE, PlayerVariablesSyncMessage.STREAM_CODEC, PlayerVariablesSyncMessage::handleData);
	}

	@SubscribeEvent
	public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
		// The ServerPlayer check keeps this on the server side; the client receives a full
		// snapshot so it starts from the saved values.
		if (event.getEntity() instanceof ServerPlayer player)
			PacketDistributor.sendToPlayer(player, new PlayerVariablesSyncMessage(player.getData(PLAYER_VARIABLES)));
	}

	@SubscribeEvent
	public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
		// Respawn makes a new player object, so the values copied in clonePlayer are sent again
		// here.
		if (event.getEntity() instanceof ServerPlayer player)
			PacketDistributor.sendToPlayer(player, new PlayerVariablesSyncMessage(player.getData(PLAYER_VARIABLES)));
	}

	@SubscribeEvent
	public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			PacketDistributor.sendToPlayer(player, new PlayerVariablesSyncMessage(player.getData(PLAYER_VARIABLES)));
	}

	@SubscribeEvent
	public static void onPlayerTickUpdateSyncPlayerVariables(PlayerTickEvent.Post event) {
		// Server code that edits the fields must call markSyncDirty, or the client only catches up
		// at the next login, respawn or dimension change.
		if (event.getEntity() instanceof ServerPlayer player) {
			if (player.getData(PLAYER_VARIABLES)._syncDirty) {
				PacketDistributor.sendToPlayer(player, new PlayerVariablesSyncMessage(player.getData(PLAYER_VARIABLES)));
				// Cleared after the send, so each marking yields one packet; a marking made later
				// in the same tick waits for the next tick's check.
				player.getData(PLAYER_VARIABLES)._syncDirty = false;
			}
		}
	}

	@SubscribeEvent
	public static void clonePlayer(PlayerEvent.Clone event) {
		// Clone fires both for a death respawn and for leaving the End, and nothing here tells
		// them apart, so every value carries over even through death.
		PlayerVariables original = event.getOriginal().getData(PLAYER_VARIABLES);
		// The new instance is filled field by field with _syncDirty left false; a field added to
		// PlayerVariables must also be copied here, and saved and loaded below, or it resets.
		PlayerVariables clone = new PlayerVariables();
		clone.VirInfect = original.VirInfect;
		clone.VirKillCount = original.VirKillCount;
		clone.VirLevel = original.VirLevel;
		clone.VirGen1 = original.VirGen1;
		clone.VirGen2 = original.VirGen2;
		clone.VirGen3 = original.VirGen3;
		clone.VirGen4 = original.VirGen4;
		clone.VirGen5 = original.VirGen5;
		clone.VirGenInfect = original.VirGenInfect;
		clone.VirMetabolical = original.VirMetabolical;
		clone.VirRNG = original.VirRNG;
		clone.VirMaxHP = original.VirMaxHP;
		clone.AnomX = original.AnomX;
		clone.AnomY = original.AnomY;
		clone.AnomZ = original.AnomZ;
		clone.OmegaInfected = original.OmegaInfected;
		clone.OmegaGen = original.OmegaGen;
		event.getEntity().setData(PLAYER_VARIABLES, clone);
	}

	/**
	 * _syncDirty is neither saved nor sent; only the public fields travel, through the NBT tag.
	 */
	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		boolean _syncDirty = false;
		public boolean VirInfect = false;
		public double VirKillCount = 0;
		public double VirLevel = 0;
		/**
		 * The five VirGen slots default to a string of two double-quote characters, not an empty
		 * string.
		 */
		public String VirGen1 = "\"\"";
		public String VirGen2 = "\"\"";
		public String VirGen3 = "\"\"";
		public String VirGen4 = "\"\"";
		public String VirGen5 = "\"\"";
		public String VirGenInfect = "none";
		public double VirMetabolical = 0;
		public double VirRNG = 0;
		/**
		 * VirMaxHP starts at 20, while the other numbers start at 0.
		 */
		public double VirMaxHP = 20;
		public double AnomX = 0;
		public double AnomY = 0;
		public double AnomZ = 0;
		public boolean OmegaInfected = false;
		public String OmegaGen = "none";

		@Override
		public CompoundTag serializeNBT(HolderLookup.Provider lookupProvider) {
			CompoundTag nbt = new CompoundTag();
			nbt.putBoolean("VirInfect", VirInfect);
			nbt.putDouble("VirKillCount", VirKillCount);
			nbt.putDouble("VirLevel", VirLevel);
			nbt.putString("VirGen1", VirGen1);
			nbt.putString("VirGen2", VirGen2);
			nbt.putString("VirGen3", VirGen3);
			nbt.putString("VirGen4", VirGen4);
			nbt.putString("VirGen5", VirGen5);
			nbt.putString("VirGenInfect", VirGenInfect);
			nbt.putDouble("VirMetabolical", VirMetabolical);
			nbt.putDouble("VirRNG", VirRNG);
			nbt.putDouble("VirMaxHP", VirMaxHP);
			nbt.putDouble("AnomX", AnomX);
			nbt.putDouble("AnomY", AnomY);
			nbt.putDouble("AnomZ", AnomZ);
			nbt.putBoolean("OmegaInfected", OmegaInfected);
			nbt.putString("OmegaGen", OmegaGen);
			return nbt;
		}

		@Override
		public void deserializeNBT(HolderLookup.Provider lookupProvider, CompoundTag nbt) {
			// CompoundTag getters return false, 0 or an empty string for a missing key, so a
			// partial tag loads VirMaxHP as 0 and the VirGen slots as empty rather than the field
			// defaults.
			VirInfect = nbt.getBoolean("VirInfect");
			VirKillCount = nbt.getDouble("VirKillCount");
			VirLevel = nbt.getDouble("VirLevel");
			VirGen1 = nbt.getString("VirGen1");
			VirGen2 = nbt.getString("VirGen2");
			VirGen3 = nbt.getString("VirGen3");
			VirGen4 = nbt.getString("VirGen4");
			VirGen5 = nbt.getString("VirGen5");
			VirGenInfect = nbt.getString("VirGenInfect");
			VirMetabolical = nbt.getDouble("VirMetabolical");
			VirRNG = nbt.getDouble("VirRNG");
			VirMaxHP = nbt.getDouble("VirMaxHP");
			AnomX = nbt.getDouble("AnomX");
			AnomY = nbt.getDouble("AnomY");
			AnomZ = nbt.getDouble("AnomZ");
			OmegaInfected = nbt.getBoolean("OmegaInfected");
			OmegaGen = nbt.getString("OmegaGen");
		}

		public void markSyncDirty() {
			_syncDirty = true;
		}
	}

	public record PlayerVariablesSyncMessage(PlayerVariables data) implements CustomPacketPayload {
		public static final Type<PlayerVariablesSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(ObraRex.MODID, "player_variables_sync"));
		/**
		 * Encodes the whole state as one NBT tag on every send; decoding builds a fresh
		 * PlayerVariables and fills it from that tag.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, PlayerVariablesSyncMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, PlayerVariablesSyncMessage message) -> buffer.writeNbt(message.data.serializeNBT(buffer.registryAccess())),
				(RegistryFriendlyByteBuf buffer) -> {
					PlayerVariablesSyncMessage message = new PlayerVariablesSyncMessage(new PlayerVariables());
					message.data.deserializeNBT(buffer.registryAccess(), buffer.readNbt());
					return message;
				});

		@Override
		public Type<PlayerVariablesSyncMessage> type() {
			return TYPE;
		}

		public static void handleData(final PlayerVariablesSyncMessage message, final IPayloadContext context) {
			// Only server-to-client packets are applied; packets going the other way are dropped
			// without notice.
			if (context.flow() == PacketFlow.CLIENTBOUND && message.data != null) {
				// enqueueWork runs the copy on the main client thread, and the values pass through
				// NBT into the player's existing attachment instead of replacing it.
				context.enqueueWork(() -> {
					context.player().getData(ObrarexModVariables.PLAYER_VARIABLES).deserializeNBT(context.player().registryAccess(), message.data.serializeNBT(context.player().registryAccess()));
				}).exceptionally(e -> {
					// If the copy throws, the connection closes with the exception message as the
					// reason.
					context.connection().disconnect(Component.literal(e.getMessage()));
					return null;
				});
			}
		}
	}
}
