// Part of the stand-in host: loads the mod as FancyModLoader and NeoForge do, runs a server with an overworld, and delivers player actions the way vanilla does.
package standin.host;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.JsonOps;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    /**
     * How many times a new overworld tries each feature that a biome modifier adds.
     */
    private static final int FEATURE_ORIGINS = 16;

    @Nullable
    private static Host started;

    public final Dist dist;
    public final ModContainer mod;
    public final Object modInstance;
    public final MinecraftServer server;

    private Host(Dist dist, ModContainer mod, Object modInstance, MinecraftServer server) {
        this.dist = dist;
        this.mod = mod;
        this.modInstance = modInstance;
        this.server = server;
    }

    /**
     * Loads the mod on the classpath for the given side and starts a server. The game's state is
     * global, so a JVM starts one host; later calls return it.
     */
    public static synchronized Host start(Dist dist) throws Exception {
        if (started != null) {
            if (started.dist != dist) {
                throw new IllegalStateException("A host already runs as " + started.dist);
            }
            return started;
        }
        // The event bus logs through log4j-api, which has no logging backend here.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Bootstrap.bootStrap();
        Language.inject(new Language(loadLanguage()));

        URL toml = Host.class.getClassLoader().getResource(MODS_TOML);
        if (toml == null) {
            throw new IllegalStateException("No " + MODS_TOML + " on the classpath");
        }
        Matcher modIdLine = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!modIdLine.find()) {
            throw new IllegalStateException("No modId in " + toml);
        }
        String modId = modIdLine.group(1);
        List<Class<?>> classes = ClasspathFiles.under(toml, MODS_TOML, "").keySet().stream()
                .filter(path -> path.endsWith(".class"))
                .map(Host::loadClass)
                .toList();
        Class<?> modClass = classes.stream()
                .filter(type -> type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(modId, modBus);
        ModLoader.addMod(container);
        Object modInstance = construct(modClass, modBus, container, dist);
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId)) && List.of(subscriber.value()).contains(dist)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }

        for (Registry<?> registry : BuiltInRegistries.REGISTRY.holders().stream().map(Holder::value).toList()) {
            ModLoader.postEvent(new RegisterEvent(registry));
        }
        ModLoader.postEvent(new FMLCommonSetupEvent());
        ModLoader.postEvent(new RegisterPayloadHandlersEvent());
        if (dist.isClient()) {
            Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();
            ModLoader.postEvent(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
            Map<ModelLayerLocation, LayerDefinition> baked = new HashMap<>();
            layers.forEach((location, definition) -> baked.put(location, definition.get()));
            new Minecraft(new EntityModelSet(baked));
            IClientItemExtensions.collect(BuiltInRegistries.ITEM.holders().stream().map(Holder::value).toList());
        }
        NeoForge.EVENT_BUS.start();

        Map<String, byte[]> data = ClasspathFiles.under("data");
        MinecraftServer server = new MinecraftServer(loadData(data));
        started = new Host(dist, container, modInstance, server);
        started.decorateNewOverworld(data);
        if (dist.isClient()) {
            started.buildCreativeTabs();
        }
        return started;
    }

    private static Class<?> loadClass(String path) {
        try {
            return Class.forName(path.substring(0, path.length() - ".class".length()).replace('/', '.'), false, Host.class.getClassLoader());
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * FancyModLoader passes each constructor parameter by type: the mod bus, the container, the side.
     */
    private static Object construct(Class<?> modClass, IEventBus modBus, ModContainer container, Dist dist) throws Exception {
        // Takes the first public constructor without checking how many there are. It fills only
        // parameters whose type is exactly IEventBus, ModContainer or Dist. FancyModLoader instead
        // refuses a mod class that does not have exactly one public constructor.
        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] arguments = new Object[constructor.getParameterCount()];
        for (int index = 0; index < arguments.length; index++) {
            Class<?> type = constructor.getParameterTypes()[index];
            arguments[index] = type == IEventBus.class ? modBus : type == ModContainer.class ? container : type == Dist.class ? dist : null;
            if (arguments[index] == null) {
                throw new IllegalStateException("Unsupported mod constructor parameter " + type);
            }
        }
        return constructor.newInstance(arguments);
    }

    private static Map<String, String> loadLanguage() {
        Map<String, String> translations = new HashMap<>();
        ClasspathFiles.under("assets").forEach((path, bytes) -> {
            if (path.matches("assets/[^/]+/lang/en_us\\.json")) {
                JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
            }
        });
        return translations;
    }

    /**
     * The vanilla damage types, and the enchantments of every data pack on the classpath (their
     * description and max_level).
     */
    private static RegistryAccess loadData(Map<String, byte[]> data) {
        RegistryAccess registryAccess = new RegistryAccess();
        Registry<DamageType> damageTypes = registryAccess.registryOrThrow(Registries.DAMAGE_TYPE);
        // Only generic and player are registered here, while vanilla's damage type registry holds
        // many more (fall, fire, magic and others), so those are absent from this server.
        Registry.register(damageTypes, "generic", new DamageType("generic"));
        Registry.register(damageTypes, "player", new DamageType("player"));
        Registry<Enchantment> enchantments = registryAccess.registryOrThrow(Registries.ENCHANTMENT);
        // Reads only description.translate and max_level. A description given as a plain string,
        // or one without translate, throws here, although vanilla accepts any text component. The
        // other enchantment fields, such as weight, supported items and effects, are not read.
        dataFiles(data, "enchantment").forEach((id, json) -> enchantments.registerForHolder(id, new Enchantment(
                Component.translatable(json.getAsJsonObject("description").get("translate").getAsString()),
                json.get("max_level").getAsInt())));
        return registryAccess;
    }

    /**
     * The JSON files of data/<namespace>/<kind>/ by id, out of the data files read at start.
     */
    private static Map<ResourceLocation, JsonObject> dataFiles(Map<String, byte[]> data, String kind) {
        Map<ResourceLocation, JsonObject> files = new LinkedHashMap<>();
        Pattern path = Pattern.compile("data/([^/]+)/" + Pattern.quote(kind) + "/(.+)\\.json");
        data.forEach((file, bytes) -> {
            Matcher matcher = path.matcher(file);
            if (matcher.matches()) {
                files.put(ResourceLocation.fromNamespaceAndPath(matcher.group(1), matcher.group(2)),
                        JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        });
        return files;
    }

    /**
     * A new overworld gets the features that NeoForge add_features biome modifiers add to its one
     * biome (minecraft:plains, in #minecraft:is_overworld): biome modifier, then placed feature,
     * then configured feature, then the registered feature, tried at origins in the stone near spawn.
     */
    private void decorateNewOverworld(Map<String, byte[]> data) {
        Map<ResourceLocation, JsonObject> placed = dataFiles(data, "worldgen/placed_feature");
        Map<ResourceLocation, JsonObject> configured = dataFiles(data, "worldgen/configured_feature");
        ServerLevel overworld = server.overworld();
        for (JsonObject modifier : dataFiles(data, "neoforge/biome_modifier").values()) {
            String biomes = modifier.get("biomes").toString();
            // The biomes field is matched as JSON text that contains #minecraft:is_overworld or
            // minecraft:plains. NeoForge resolves it as a biome holder set, so a modifier naming
            // other biomes or tags is skipped here.
            if (!"neoforge:add_features".equals(modifier.get("type").getAsString()) || !biomes.contains("#minecraft:is_overworld") && !biomes.contains("minecraft:plains")) {
                continue;
            }
            JsonElement features = modifier.get("features");
            for (JsonElement placedId : features.isJsonArray() ? features.getAsJsonArray() : List.of(features)) {
                JsonObject placedFeature = placed.get(ResourceLocation.parse(placedId.getAsString()));
                JsonObject configuredFeature = configured.get(ResourceLocation.parse(placedFeature.get("feature").getAsString()));
                Feature<?> feature = BuiltInRegistries.FEATURE.get(ResourceLocation.parse(configuredFeature.get("type").getAsString()));
                // Vanilla runs a placed feature's placement modifiers per chunk. This ignores them
                // and places the configured feature at 16 random origins for each placed feature.
                // Each origin is spawn plus -16..15 on x and z, and spawn minus 8..55 on y, since
                // nextInt(48) gives at most 47 and -8 - 47 = -55.
                for (int origin = 0; origin < FEATURE_ORIGINS; origin++) {
                    BlockPos spawn = overworld.getSharedSpawnPos();
                    BlockPos at = spawn.offset(overworld.random.nextInt(32) - 16, -8 - overworld.random.nextInt(48), overworld.random.nextInt(32) - 16);
                    place(feature, configuredFeature.get("config"), overworld, at);
                }
            }
        }
    }

    private static <FC extends FeatureConfiguration> boolean place(Feature<FC> feature, JsonElement config, ServerLevel level, BlockPos origin) {
        FC configuration = feature.configCodec().parse(JsonOps.INSTANCE, config).getOrThrow();
        return feature.place(new FeaturePlaceContext<>(level, level.random, origin, configuration));
    }

    /**
     * Builds every creative tab, which fires BuildCreativeModeTabContentsEvent for each.
     */
    public void buildCreativeTabs() {
        CreativeModeTab.ItemDisplayParameters parameters = new CreativeModeTab.ItemDisplayParameters(false, server.registryAccess());
        BuiltInRegistries.CREATIVE_MODE_TAB.holders().forEach(tab -> tab.value().buildContents(parameters));
    }

    public ServerPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return server.getPlayerList().placeNewPlayer(new GameProfile(id, name));
    }

    /**
     * The player leaves and is saved; join brings them back as saved.
     */
    public void leave(ServerPlayer player) {
        server.getPlayerList().remove(player);
    }

    /**
     * A dead player clicks respawn.
     */
    public ServerPlayer respawn(ServerPlayer player) {
        return server.getPlayerList().respawn(player, false);
    }

    @Nullable
    public ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    public void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            server.tickServer();
        }
    }

    /**
     * Ticks until the overworld's game time is a multiple of the period.
     */
    public void tickUntilMultipleOf(long period) {
        while (server.overworld().getGameTime() % period != 0) {
            server.tickServer();
        }
    }

    public Creature spawnCreature(ServerLevel level, double x, double y, double z) {
        Creature creature = new Creature(level);
        creature.setPos(x, y, z);
        level.addFreshEntity(creature);
        return creature;
    }

    /**
     * Resolves "path" in the mod's namespace, or a full "namespace:path".
     */
    public Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(id.contains(":") ? ResourceLocation.parse(id) : ResourceLocation.fromNamespaceAndPath(mod.getModId(), id));
        if (item == null) {
            throw new IllegalArgumentException("Unknown item " + id);
        }
        return item;
    }

    /**
     * Puts a new stack of the item in the player's main hand.
     */
    public ItemStack give(ServerPlayer player, Item item) {
        ItemStack stack = new ItemStack(item);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /**
     * Puts the item on in its armor slot.
     */
    public ItemStack wear(ServerPlayer player, Item item) {
        if (!(item instanceof ArmorItem armor)) {
            throw new IllegalArgumentException(item + " is not armor");
        }
        ItemStack stack = new ItemStack(item);
        player.setItemSlot(armor.getEquipmentSlot(), stack);
        return stack;
    }

    /**
     * The player right-clicks the air with the main-hand item.
     */
    public InteractionResult use(ServerPlayer player) {
        return player.gameMode.useItem(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    /**
     * The player right-clicks an entity with the main-hand item.
     */
    public InteractionResult useOn(ServerPlayer player, Entity target) {
        return player.interactOn(target, InteractionHand.MAIN_HAND);
    }

    /**
     * The player lets go of the use key.
     */
    public void release(ServerPlayer player) {
        player.releaseUsingItem();
    }

    public void attack(ServerPlayer player, Entity target) {
        player.attack(target);
    }

    /**
     * The player takes the item from a crafting result slot.
     */
    public ItemStack craft(ServerPlayer player, Item item) {
        // Vanilla crafting needs a matching recipe, uses up the ingredients and puts the result on
        // the cursor or in the inventory, and NeoForge's ItemCraftedEvent also carries the
        // crafting grid. Here the result only replaces the main-hand item, and the event is built
        // from just the player and the stack.
        ItemStack crafted = give(player, item);
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, crafted));
        return crafted;
    }

    /**
     * Runs a command as the player, or as the console when the player is null.
     */
    public int command(@Nullable ServerPlayer player, String command) {
        return server.getCommands().performPrefixedCommand(new CommandSourceStack(server, player), command);
    }

    /**
     * Sets a boolean game rule; throws IllegalArgumentException for an unknown rule.
     */
    public void setRule(String name, boolean value) {
        GameRules.BooleanValue rule = server.getGameRules().getRule(new GameRules.Key<GameRules.BooleanValue>(name, GameRules.Category.MISC));
        if (rule == null) {
            throw new IllegalArgumentException("Unknown game rule " + name);
        }
        rule.set(value, server);
    }

    public void setRaining(boolean raining) {
        server.overworld().getLevelData().setRaining(raining);
    }

    /**
     * Hands a payload to its registered handler as the receiving side would, for the given
     * player and direction; work runs at once.
     */
    public <T extends CustomPacketPayload> void deliver(T payload, Player player, PacketFlow flow) {
        Connection connection = player instanceof ServerPlayer serverPlayer ? serverPlayer.connection.connection : new Connection();
        NetworkRegistry.handle(payload, new IPayloadContext() {
            @Override
            public PacketFlow flow() {
                return flow;
            }

            @Override
            public Player player() {
                return player;
            }

            @Override
            public Connection connection() {
                return connection;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                try {
                    task.run();
                    return CompletableFuture.completedFuture(null);
                } catch (RuntimeException exception) {
                    return CompletableFuture.failedFuture(exception);
                }
            }
        });
    }
}
