// The host example: plays Fabric Loader and the game, which can't be had here, so the mod can be run.
// It starts the entrypoints named in fabric.mod.json as Fabric Loader does on a client, starts a server
// whose overworld holds one player at 0 64 0, joins the client to it, then reads commands, one a line,
// from standard input until it ends (see README.md).
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_3854;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

public class Host {
    static final String HELP = String.join(System.lineSeparator(),
        "commands:",
        "  villager X Y Z PROFESSION BIOME [NAME...]   a villager (profession id: farmer, none, nitwit, ...; biome path: snowy_plains, ...)",
        "  remove N                                    removes the N-th villager made",
        "  player X Y Z                                moves the player",
        "  tick [COUNT]                                game ticks: a server tick, then a client tick",
        "  key NAME                                    presses a key by its GLFW name (J, E, ESCAPE)",
        "  mouse X Y                                   moves the mouse",
        "  scroll AMOUNT                               the mouse wheel (positive is up)",
        "  render                                      prints what the open screen draws",
        "  restart                                     saves the world, stops the server and starts it again");

    final PrintStream out;
    /** The world's data folder, kept across restarts. */
    final Map<String, class_2487> saves = new HashMap<>();
    final List<class_1646> villagers = new ArrayList<>();
    final class_310 client = new class_310(427, 240);
    MinecraftServer server;
    class_3222 player;
    int mouseX;
    int mouseY;

    Host(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(System.out);
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            host.command(line);
        }
    }

    /** Starts the mod's main, then client entrypoints, then the server with the client joined. */
    void start() throws IOException, ReflectiveOperationException {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        startServer();
    }

    /** A new server reading the saved data; the player and the villagers not removed come back to it. */
    void startServer() {
        class_3218 old = server != null ? server.method_30002() : null;
        server = new MinecraftServer(saves);
        class_3218 world = server.method_30002();
        if (old == null) {
            player = new class_3222(world);
            player.setPosition(0, 64, 0);
        } else {
            world.biomes.putAll(old.biomes);
        }
        world.spawn(player);
        villagers.stream().filter(villager -> !villager.method_31481()).forEach(world::spawn);
        server.method_3760().method_14571().add(player);
        client.method_1507(null);
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(new class_634(player));
    }

    void command(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "villager" -> villager(words);
                case "remove" -> villagers.get(Integer.parseInt(words[1]) - 1).discard();
                case "player" -> player.setPosition(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "key" -> key(keyCode(words[1].toUpperCase()));
                case "mouse" -> {
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                }
                case "scroll" -> {
                    if (client.field_1755 != null) {
                        client.field_1755.method_25401(mouseX, mouseY, 0, Double.parseDouble(words[1]));
                    }
                }
                case "render" -> render();
                case "restart" -> {
                    server.save();
                    startServer();
                }
                default -> out.println(HELP);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException | ReflectiveOperationException e) {
            out.println(HELP);
        }
    }

    void villager(String[] words) throws ReflectiveOperationException {
        class_3852 profession = null;
        for (Field field : class_3852.class.getFields()) {
            if (field.get(null) instanceof class_3852 each && each.comp_818().equals(words[4])) {
                profession = each;
            }
        }
        if (profession == null) {
            throw new IllegalArgumentException("No profession " + words[4]);
        }
        class_3218 world = server.method_30002();
        class_1646 villager = new class_1646(class_1299.field_6077, world);
        villager.setPosition(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
        villager.method_7195(new class_3850(class_3854.field_17073, profession, 1));
        world.biomes.put(villager.method_24515(), class_3218.biome(words[5]));
        if (words.length > 6) {
            villager.setCustomName(class_2561.method_43470(String.join(" ", Arrays.copyOfRange(words, 6, words.length))));
        }
        world.spawn(villager);
        villagers.add(villager);
    }

    /** Game ticks; between them, the server and then the client run the tasks handed to them. */
    void tick(int count) {
        for (int i = 0; i < count; i++) {
            // As in single player, the server stands still while an open screen asks for a pause.
            if (client.field_1755 == null || !client.field_1755.method_25421()) {
                server.tick();
            }
            client.tick();
            server.runTasks();
            client.runTasks();
        }
    }

    /** GLFW's code for a key name; GLFW's class can't be loaded here (it loads the native library). */
    static int keyCode(String name) {
        if (name.length() == 1 && Character.isLetterOrDigit(name.charAt(0))) {
            return name.charAt(0); // GLFW's codes for letters and digits are their characters
        }
        return switch (name) {
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            case "SPACE" -> GLFW.GLFW_KEY_SPACE;
            default -> throw new IllegalArgumentException("No key " + name);
        };
    }

    /** An open screen gets the key; with none open, the key bindings on it get a press. */
    void key(int code) {
        if (client.field_1755 != null) {
            client.field_1755.method_25404(code, 0, 0);
        } else {
            KeyBindingHelper.REGISTERED.stream().filter(binding -> binding.code == code).forEach(class_304::press);
        }
    }

    void render() {
        if (client.field_1755 == null) {
            out.println("no screen is open");
        } else {
            client.field_1755.method_25394(new class_332(out), mouseX, mouseY, 0);
        }
    }
}
