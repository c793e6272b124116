// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode and the server side of using an item.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return gameModeForPlayer;
    }

    /**
     * Sets the mode and the abilities it grants; false when the mode is already set.
     */
    public boolean changeGameModeForPlayer(GameType gameType) {
        if (gameType == gameModeForPlayer) {
            return false;
        }
        gameModeForPlayer = gameType;
        gameType.updatePlayerAbilities(player.getAbilities());
        player.onUpdateAbilities();
        return true;
    }

    /**
     * Spectators and items on cooldown do nothing; otherwise the item's use decides, and the
     * stack it returns goes into the hand.
     */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (gameModeForPlayer == GameType.SPECTATOR || player.getCooldowns().isOnCooldown(stack.getItem())) {
            return InteractionResult.PASS;
        }
        InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
        ItemStack resultStack = result.getObject();
        if (resultStack != stack) {
            player.setItemInHand(hand, resultStack);
        }
        if (resultStack.isEmpty()) {
            player.setItemInHand(hand, ItemStack.EMPTY);
        }
        return result.getResult();
    }
}
