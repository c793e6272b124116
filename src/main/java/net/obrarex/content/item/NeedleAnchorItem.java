/*
 * An anomaly-vector weapon that records the user's position on use and teleports anything it hits
 * back to that point. The anchor lives in the stack's custom data as three doubles plus a set
 * flag. setAnchor writes it, and hasAnchor and getAnchorValue read it; the tooltip and glint are
 * also based on them. A hit deals the normal weapon damage first, then snaps the target back if
 * the attacker is a player who can use the item and an anchor exists.
 */
package net.obrarex.content.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.obrarex.content.VectorId;
import net.obrarex.service.CombatTelegraphService;

public class NeedleAnchorItem extends VectorWeaponItem {
    /**
     * Keys inside the custom-data tag; anchors already stored on stacks are read only under these
     * exact names.
     */
    private static final String ANCHOR_X = "AnchorX";
    private static final String ANCHOR_Y = "AnchorY";
    private static final String ANCHOR_Z = "AnchorZ";
    /**
     * A separate flag tells an unset anchor from one recorded at 0, 0, 0, since missing doubles
     * read as 0.
     */
    private static final String ANCHOR_SET = "AnchorSet";

    public NeedleAnchorItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties, List.of(VectorId.ANOMALY));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!canUse(player)) {
            return InteractionResultHolder.fail(stack);
        }
        // Runs on both client and server; each use overwrites the whole previous anchor.
        setAnchor(stack, player.getX(), player.getY(), player.getZ());
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            CombatTelegraphService.spawnAnchorRecorded(serverPlayer.serverLevel(), serverPlayer);
        }
        // The true argument sends this to the action bar, with coordinates rounded to one decimal.
        player.displayClientMessage(
                Component.translatable(
                        "message.obrarex.anchor_recorded",
                        rounded(player.getX()),
                        rounded(player.getY()),
                        rounded(player.getZ())
                ).withStyle(ChatFormatting.GRAY),
                true
        );
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The base damage handling runs first, and its result is returned unchanged on every path.
        boolean result = super.hurtEnemy(stack, target, attacker);
        if (!(attacker instanceof Player player) || !canUse(player) || !hasAnchor(stack)) {
            return result;
        }
        double x = getAnchorValue(stack, ANCHOR_X);
        double y = getAnchorValue(stack, ANCHOR_Y);
        double z = getAnchorValue(stack, ANCHOR_Z);
        // Particles are spawned from the target's current spot and the anchor point before the
        // target moves.
        if (target.level() instanceof ServerLevel serverLevel) {
            CombatTelegraphService.spawnAnchorSnap(serverLevel, target, new Vec3(x, y, z));
        }
        // Server players use the overload that takes a level, keeping their current yaw and pitch;
        // other entities use the plain teleport.
        if (target instanceof ServerPlayer serverTarget) {
            serverTarget.teleportTo(serverTarget.serverLevel(), x, y, z, serverTarget.getYRot(), serverTarget.getXRot());
        } else {
            target.teleportTo(x, y, z);
        }
        // Fall distance is cleared so a target pulled from high up takes no fall damage from the
        // height it had built up.
        target.resetFallDistance();
        return result;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand hand) {
        // Always passes, so right-clicking an entity never runs the parent's entity interaction.
        return InteractionResult.PASS;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        if (hasAnchor(stack)) {
            tooltip.add(Component.translatable(
                    "tooltip.obrarex.anchor_coords",
                    rounded(getAnchorValue(stack, ANCHOR_X)),
                    rounded(getAnchorValue(stack, ANCHOR_Y)),
                    rounded(getAnchorValue(stack, ANCHOR_Z))
            ).withStyle(ChatFormatting.GRAY));
        }
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return super.isFoil(stack) || hasAnchor(stack);
    }

    private static void setAnchor(ItemStack stack, double x, double y, double z) {
        // CustomData.update applies the change to a copy of the tag and stores it back, keeping
        // other keys.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putBoolean(ANCHOR_SET, true);
            tag.putDouble(ANCHOR_X, x);
            tag.putDouble(ANCHOR_Y, y);
            tag.putDouble(ANCHOR_Z, z);
        });
    }

    private static boolean hasAnchor(ItemStack stack) {
        // Missing custom data falls back to EMPTY, whose flag reads false, so new stacks have no
        // anchor.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean(ANCHOR_SET);
    }

    private static double getAnchorValue(ItemStack stack, String key) {
        // Copies the whole tag on each read; a missing key yields 0.0.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble(key);
    }

    private static double rounded(double value) {
        // Rounds to one decimal: 12.345 becomes 123.45, which rounds to 123 and gives 12.3. For
        // -0.05, -0.5 rounds up to 0, giving 0.0.
        return Math.round(value * 10.0D) / 10.0D;
    }
}
