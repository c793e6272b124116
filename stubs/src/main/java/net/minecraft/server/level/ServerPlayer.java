// Stand-in for Minecraft's ServerPlayer: game mode, chat and action-bar lines kept for the host, payloads received, teleports across levels, respawn copying.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public final ServerGamePacketListenerImpl connection;
    private final List<Component> chat = new ArrayList<>();
    private final List<Component> actionBar = new ArrayList<>();
    private final List<CustomPacketPayload> receivedPayloads = new ArrayList<>();
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    @Nullable
    private BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /**
     * The message is stored in the chat list rather than sent to a client, as Minecraft does.
     */
    public void sendSystemMessage(Component message) {
        chat.add(message);
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
    }

    /**
     * Every chat line the player has received, oldest first.
     */
    public List<Component> getChat() {
        return chat;
    }

    public List<Component> getActionBar() {
        return actionBar;
    }

    public List<CustomPacketPayload> getReceivedPayloads() {
        return receivedPayloads;
    }

    @Override
    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    @Override
    public void teleportTo(double x, double y, double z) {
        teleportTo(serverLevel(), x, y, z, getYRot(), getXRot());
    }

    /**
     * Moving into another level changes dimension and fires PlayerChangedDimensionEvent.
     */
    public void teleportTo(ServerLevel newLevel, double x, double y, double z, float yRot, float xRot) {
        ServerLevel oldLevel = serverLevel();
        moveTo(x, y, z, yRot, xRot);
        if (newLevel != oldLevel) {
            oldLevel.removeEntity(this);
            setLevel(newLevel);
            newLevel.addFreshEntity(this);
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
        }
    }

    public ResourceKey<Level> getRespawnDimension() {
        return respawnDimension;
    }

    @Nullable
    public BlockPos getRespawnPosition() {
        return respawnPosition;
    }

    /**
     * Takes over the old player after respawn: attachments (all of them, or only copyOnDeath
     * ones after a death), then PlayerEvent.Clone.
     */
    public void restoreFrom(ServerPlayer oldPlayer, boolean keepEverything) {
        // Only attachments and the game mode are copied, while Minecraft also carries over
        // inventory, experience and more.
        copyAttachmentsFrom(oldPlayer, keepEverything);
        gameMode.changeGameModeForPlayer(oldPlayer.gameMode.getGameModeForPlayer());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(this, oldPlayer, !keepEverything));
    }

    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        super.saveWithoutId(tag);
        // The mode is stored by its name, where Minecraft saves its numeric id.
        tag.putString("playerGameType", gameMode.getGameModeForPlayer().getSerializedName());
        tag.putString("Dimension", level().dimension().location().toString());
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        gameMode.changeGameModeForPlayer(GameType.byName(tag.getString("playerGameType"), GameType.SURVIVAL));
    }
}
