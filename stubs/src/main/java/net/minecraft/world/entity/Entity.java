// Stand-in for Minecraft's Entity: position, rotation, motion, box, persistent data and NeoForge data attachments. No physics: it moves only when told to.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class Entity {
    private static final String ATTACHMENTS_KEY = "neoforge:attachments";
    private static final String PERSISTENT_DATA_KEY = "NeoForgeData";

    public int tickCount;
    public float fallDistance;
    public boolean hasImpulse;
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private final float width;
    private final float height;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private boolean removed;
    private CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level level() {
        return level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    /**
     * Uses the Java class name, unlike Minecraft, which shows the custom name or the entity type's
     * translated name.
     */
    public Component getDisplayName() {
        return Component.literal(getClass().getSimpleName());
    }

    /**
     * Counts tickCount up here. In Minecraft the level counts it before calling tick, and tick
     * runs the base physics and fire and water checks that this stub skips.
     */
    public void tick() {
        tickCount++;
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Only sets the flag, unlike Minecraft, which also takes the entity out of its level.
     */
    public void discard() {
        removed = true;
    }

    public double getX() {
        return position.x();
    }

    public double getY() {
        return position.y();
    }

    public double getZ() {
        return position.z();
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void push(double x, double y, double z) {
        deltaMovement = deltaMovement.add(x, y, z);
        hasImpulse = true;
    }

    public void resetFallDistance() {
        fallDistance = 0.0F;
    }

    public float getBbHeight() {
        return height;
    }

    /**
     * Always 0.85 of the box height. Minecraft takes eye height from the entity's dimensions, so a
     * standing player's eyes sit at 1.62 here in Minecraft but at 1.53 in this stub.
     */
    public float getEyeHeight() {
        return height * 0.85F;
    }

    public Vec3 getEyePosition() {
        return position().add(0.0, getEyeHeight(), 0.0);
    }

    public AABB getBoundingBox() {
        double half = width / 2.0;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + height, getZ() + half);
    }

    /**
     * The unit vector the entity faces: yaw 0 looks to +z, pitch 90 straight down.
     */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Turns the entity so the anchor point faces the target position.
     */
    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 delta = target.subtract(anchor.apply(this));
        setXRot(Mth.wrapDegrees(-Math.toDegrees(Math.atan2(delta.y(), delta.horizontalDistance()))));
        setYRot(Mth.wrapDegrees(Math.toDegrees(Math.atan2(delta.z(), delta.x())) - 90.0));
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /**
     * Creates the attachment's default value on first access.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, AttachmentType::createDefault);
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    public <T> void setData(AttachmentType<T> type, T value) {
        attachments.put(type, value);
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) {
        setData(type.get(), value);
    }

    /**
     * Copies the other entity's attachments through their serializers: all of them, or only those
     * marked copyOnDeath.
     */
    public void copyAttachmentsFrom(Entity other, boolean all) {
        other.attachments.forEach((type, value) -> copyAttachment(type, value, all));
    }

    private <T> void copyAttachment(AttachmentType<T> type, Object value, boolean all) {
        if (all || type.copyOnDeath()) {
            Tag saved = type.write(type.cast(value), registryAccess());
            if (saved != null) {
                setData(type, type.read(saved, registryAccess()));
            }
        }
    }

    /**
     * Writes position and rotation as separate X, Y, Z, YRot and XRot doubles and leaves out
     * motion. Minecraft saves them as Pos, Rotation and Motion lists, so the two formats do not
     * read each other.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putDouble("X", getX());
        tag.putDouble("Y", getY());
        tag.putDouble("Z", getZ());
        tag.putDouble("YRot", yRot);
        tag.putDouble("XRot", xRot);
        tag.putUUID("UUID", uuid);
        tag.put(PERSISTENT_DATA_KEY, persistentData.copy());
        CompoundTag saved = new CompoundTag();
        attachments.forEach((type, value) -> saveAttachment(saved, type, value));
        tag.put(ATTACHMENTS_KEY, saved);
        return tag;
    }

    private <T> void saveAttachment(CompoundTag saved, AttachmentType<T> type, Object value) {
        Tag written = type.write(type.cast(value), registryAccess());
        ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
        if (written != null && id != null) {
            saved.put(id.toString(), written);
        }
    }

    public void load(CompoundTag tag) {
        moveTo(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), (float) tag.getDouble("YRot"), (float) tag.getDouble("XRot"));
        if (tag.contains("UUID")) {
            uuid = tag.getUUID("UUID");
        }
        persistentData = tag.getCompound(PERSISTENT_DATA_KEY).copy();
        CompoundTag saved = tag.getCompound(ATTACHMENTS_KEY);
        for (String id : saved.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(id));
            if (type != null) {
                loadAttachment(type, saved.get(id));
            }
        }
    }

    private <T> void loadAttachment(AttachmentType<T> type, Tag tag) {
        setData(type, type.read(tag, registryAccess()));
    }
}
