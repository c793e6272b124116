// Stand-in for Minecraft's GameRules: rule types registered by name once, and the values of one server.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    /**
     * Holds every rule registered so far, each at its default.
     */
    public GameRules() {
        GAME_RULE_TYPES.forEach((key, type) -> rules.put(key, type.createRule()));
    }

    /**
     * Throws IllegalStateException for a name that is already registered.
     */
    public static <T extends Value<T>> Key<T> register(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        if (GAME_RULE_TYPES.putIfAbsent(key, type) != null) {
            throw new IllegalStateException("Duplicate game rule registration for " + name);
        }
        return key;
    }

    /**
     * The rule's value, or null for a rule that was never registered.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        return (T) rules.get(key);
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public enum Category {
        PLAYER,
        MISC
    }

    /**
     * Keys are equal by name.
     */
    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Category category;

        public Key(String id, Category category) {
            this.id = id;
            this.category = category;
        }

        public String getId() {
            return id;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key<?> key && id.equals(key.id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static final class Type<T extends Value<T>> {
        private final Function<Type<T>, T> constructor;

        private Type(Function<Type<T>, T> constructor) {
            this.constructor = constructor;
        }

        public T createRule() {
            return constructor.apply(this);
        }
    }

    public abstract static class Value<T extends Value<T>> {
        protected final Type<T> type;

        protected Value(Type<T> type) {
            this.type = type;
        }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        private BooleanValue(Type<BooleanValue> type, boolean value) {
            super(type);
            this.value = value;
        }

        public static Type<BooleanValue> create(boolean defaultValue) {
            return new Type<>(type -> new BooleanValue(type, defaultValue));
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value, @Nullable MinecraftServer server) {
            // The server argument is ignored and no change callback runs, unlike Minecraft, which
            // notifies the rule's listener on set.
            this.value = value;
        }
    }
}
