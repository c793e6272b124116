// Stand-in for Minecraft's Language: the translations of the selected language; the host loads them from the lang files.
package net.minecraft.locale;

import java.util.Map;

public final class Language {
    private static Language instance = new Language(Map.of());

    private final Map<String, String> translations;

    public Language(Map<String, String> translations) {
        this.translations = Map.copyOf(translations);
    }

    public static Language getInstance() {
        return instance;
    }

    public static void inject(Language language) {
        instance = language;
    }

    public boolean has(String key) {
        return translations.containsKey(key);
    }

    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
