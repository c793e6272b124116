// Part of the stand-in host: the start. Loads the mod, starts the server and plays the lines typed in, printing each player's new chat and action-bar lines.
package standin.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;

public final class Console {
    private static final String HELP = "Lines: /command | <player> /command | join <name> | <player> give|wear|craft <item> | "
            + "<player> use [target] | <player> hit <target> | tick [n] | gamerule <name> <true|false> | rain on|off";

    private final Host host;
    private final Map<String, Integer> chatSeen = new HashMap<>();
    private final Map<String, Integer> actionBarSeen = new HashMap<>();
    private int consoleSeen;

    private Console(Host host) {
        this.host = host;
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(Host.start(Dist.DEDICATED_SERVER));
        System.out.println("Loaded " + console.host.mod.getModId() + ". " + HELP);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) {
                try {
                    console.run(line.trim().split("\\s+"));
                } catch (RuntimeException exception) {
                    System.out.println("! " + exception.getMessage());
                }
                console.printNewLines();
            }
        }
    }

    private void run(String[] words) {
        if (words[0].startsWith("/")) {
            host.command(null, String.join(" ", words));
            return;
        }
        switch (words[0]) {
            case "join" -> host.join(words[1]);
            case "tick" -> host.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "gamerule" -> host.setRule(words[1], Boolean.parseBoolean(words[2]));
            case "rain" -> host.setRaining("on".equals(words[1]));
            default -> runAsPlayer(player(words[0]), words);
        }
    }

    private void runAsPlayer(ServerPlayer player, String[] words) {
        if (words[1].startsWith("/")) {
            host.command(player, String.join(" ", List.of(words).subList(1, words.length)));
            return;
        }
        switch (words[1]) {
            case "give" -> host.give(player, host.item(words[2]));
            case "wear" -> host.wear(player, host.item(words[2]));
            case "craft" -> host.craft(player, host.item(words[2]));
            case "use" -> System.out.println("= " + (words.length > 2 ? host.useOn(player, player(words[2])) : host.use(player)));
            case "hit" -> host.attack(player, player(words[2]));
            default -> throw new IllegalArgumentException("Unknown line. " + HELP);
        }
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = host.player(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " (join " + name + " first)");
        }
        return player;
    }

    private void printNewLines() {
        List<Component> console = host.server.getConsoleLines();
        console.subList(consoleSeen, console.size()).forEach(line -> System.out.println("[console] " + line.getString()));
        consoleSeen = console.size();
        for (ServerPlayer player : host.server.getPlayerList().getPlayers()) {
            String name = player.getGameProfile().getName();
            print(name, "chat", player.getChat(), chatSeen);
            print(name, "action bar", player.getActionBar(), actionBarSeen);
        }
    }

    private static void print(String name, String kind, List<Component> lines, Map<String, Integer> seen) {
        int from = Math.min(seen.getOrDefault(name, 0), lines.size());
        lines.subList(from, lines.size()).forEach(line -> System.out.println("[" + name + "] " + kind + ": " + line.getString()));
        seen.put(name, lines.size());
    }
}
