/*
 * An anomaly-vector blindfold helmet whose static tick hook blinds the wearer while giving
 * Strength II. On the client it swaps in its own head model. Each tick adds both effects for three
 * seconds, so they last only while the helmet is worn, the vector is enabled and the hook keeps
 * running.
 */
package net.obrarex.content.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.obrarex.client.model.BlindfoldArmorModel;
import net.obrarex.content.ModArmorMaterials;
import net.obrarex.content.VectorId;
import net.obrarex.service.VectorGateService;

public class BlindfoldHelmetItem extends VectorArmorItem {
    public BlindfoldHelmetItem(Item.Properties properties) {
        super(ModArmorMaterials.blindfold(), ArmorItem.Type.HELMET, properties, List.of(VectorId.ANOMALY));
    }

    /**
     * Called from outside each tick; the checks go from cheapest to the side check, and any
     * failure leaves current effects to run out.
     */
    public static void tick(LivingEntity livingEntity) {
        if (!(livingEntity.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof BlindfoldHelmetItem)) {
            return;
        }
        if (!VectorGateService.isVectorEnabled(livingEntity.level(), VectorId.ANOMALY)) {
            return;
        }
        // Effects are added only on the logical server.
        if (livingEntity.level().isClientSide) {
            return;
        }
        livingEntity.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0));
        livingEntity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 60, 1));
    }

    /**
     * Registers a client extension that replaces the armor model for the head slot.
     */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                if (equipmentSlot != EquipmentSlot.HEAD) {
                    return original;
                }
                // Bakes a new model from the layer on every call; slots other than the head keep
                // the original model.
                return new BlindfoldArmorModel(Minecraft.getInstance().getEntityModels().bakeLayer(BlindfoldArmorModel.LAYER_LOCATION));
            }
        });
    }
}
