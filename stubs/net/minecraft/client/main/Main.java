// Stand-in for the game's start, with Fabric Loader's part: it creates the client for the game
// folder, loads the mod through the entrypoints in fabric.mod.json, fires the command registration,
// then reads the player's chat and screen actions from standard input, one a line (see README.md).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.terraformersmc.modmenu.gui.ModsScreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_7157;

public class Main {
    public final class_310 client;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final String modName;
    private final List<ModMenuApi> modMenu;

    public Main(Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        client = new class_310(gameDir);
        JsonObject mod;
        // Only the single fabric.mod.json found first on the classpath is read, so only one mod is
        // loaded. Fabric Loader instead discovers every mod in the game's mods folder and on the
        // classpath.
        try (Reader r = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(r).getAsJsonObject();
        }
        modName = mod.get("name").getAsString();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (ModInitializer main : create(entrypoints, "main", ModInitializer.class)) main.onInitialize();
        for (ClientModInitializer c : create(entrypoints, "client", ClientModInitializer.class)) c.onInitializeClient();
        modMenu = create(entrypoints, "modmenu", ModMenuApi.class);
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.INTEGRATED);
    }

    /**
     * Each entrypoint entry is read as a plain class name and built through its no-argument
     * constructor. Fabric Loader also accepts entries written as objects with an adapter and a
     * value, and references to static members. This stub does not handle those forms: getAsString
     * throws on an object entry.
     */
    private static <T> List<T> create(JsonObject entrypoints, String key, Class<T> type) throws ReflectiveOperationException {
        List<T> created = new ArrayList<>();
        if (!entrypoints.has(key)) return created;
        for (JsonElement name : entrypoints.getAsJsonArray(key)) {
            created.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
        }
        return created;
    }

    /** Does what one console line asks; false once it is quit. */
    public boolean run(String line) {
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1).trim(), new class_2168());
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
            return true;
        }
        if (line.startsWith("tab /")) {
            List<String> names = dispatcher.getCompletionSuggestions(line.substring(5), new class_2168()).join().getList();
            System.out.println(names.isEmpty() ? "(no suggestions)" : String.join("\n", names));
            return true;
        }
        String[] words = line.stripLeading().split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        String number = arg.trim();
        class_437 screen = client.currentScreen;
        if (words[0].equals("quit")) return false;
        if (words[0].equals("modmenu")) {
            if (modMenu.isEmpty()) System.out.println("No mod has a modmenu entrypoint.");
            else client.method_1507(new ModsScreen(modName, modMenu.get(0)));
        } else if (!List.of("screen", "click", "type", "key", "scroll").contains(words[0])) {
            System.out.println("Unknown input; see README.md: /COMMAND, tab /COMMAND, modmenu, screen, click N, type TEXT, key CODE, scroll AMOUNT, quit");
        } else if (screen == null) {
            System.out.println("No screen is open.");
        } else if (words[0].equals("screen")) {
            class_332 context = new class_332();
            screen.method_25394(context, 0, 0, 0f);
            context.texts.forEach(System.out::println);
            for (class_339 widget : context.widgets) {
                System.out.println("[" + screen.widgets.indexOf(widget) + "] " + widget.describe()
                        + (widget.field_22763 ? "" : " (inactive)") + (widget == screen.focused ? " (focused)" : ""));
            }
        } else if (words[0].equals("click")) {
            class_339 widget = screen.widgets.get(Integer.parseInt(number));
            screen.focused = widget;
            widget.onClick();
        } else if (words[0].equals("type")) {
            if (!(screen.focused instanceof class_342 field)) {
                System.out.println("No text field has the focus: click one first.");
            } else {
                for (char c : arg.toCharArray()) field.type(c);
            }
        } else if (words[0].equals("key")) {
            screen.method_25404(new class_11908(Integer.parseInt(number)));
        } else {
            screen.method_25401(0, 0, 0, Double.parseDouble(number));
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length == 2 && args[0].equals("--gameDir") ? args[1] : "").toAbsolutePath();
        Main game = new Main(gameDir);
        System.out.println("Game started in " + gameDir + ". Type a line from README.md, or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!game.run(line)) break;
            } catch (RuntimeException e) {
                System.out.println("Could not do that: " + e);
            }
        }
    }
}
