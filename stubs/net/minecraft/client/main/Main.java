// Stand-in for the game's start: loads the client entrypoints as Fabric Loader does, joins a world
// and reads typed commands from standard input in place of the keyboard, the mouse and the other
// players. Not the game.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class Main {
    private static final Pattern CLICK = Pattern.compile("(.+?)(?: (\\d+))?");

    public static void main(String[] args) throws Exception {
        // Only --gameDir is read; every other game option is skipped.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) FabricLoader.getInstance().gameDir = Path.of(args[++i]);
        }
        class_310 client = new class_310();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStream in = url.openStream()) {
                mod = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("client")) continue;
            // Only plain string entries with a public no-argument constructor load here; Fabric
            // Loader also accepts object entries that name a language adapter.
            for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitializeClient();
            }
        }
        Map<String, class_1657> others = new LinkedHashMap<>();
        // The world is joined at once, before any command; the game starts at its title screen.
        client.join(others.values());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] w = line.trim().split(" +");
            String rest = line.trim().substring(w[0].length()).trim();
            try {
                switch (w[0]) {
                    case "" -> { }
                    case "player" -> {
                        double x = Double.parseDouble(w[2]), y = Double.parseDouble(w[3]), z = Double.parseDouble(w[4]);
                        class_1657 p = others.get(w[1]);
                        if (p == null) {
                            others.put(w[1], p = new class_1657(w[1], x, y, z));
                            if (client.field_1687 != null) client.field_1687.method_18456().add(p);
                        }
                        p.x = x;
                        p.y = y;
                        p.z = z;
                    }
                    case "tick" -> {
                        // Ticks happen only on commands, not twenty times a second as in the game,
                        // so sleep lets time pass without ticking.
                        for (int n = w.length > 1 ? Integer.parseInt(w[1]) : 1; n > 0; n--) client.tick();
                    }
                    case "key" -> {
                        // the game handles a press on the tick that follows it
                        client.key(Integer.parseInt(w[1]));
                        client.tick();
                    }
                    case "open" -> client.method_1507(new class_437(class_2561.method_43470(rest)) { });
                    case "click" -> {
                        Matcher m = CLICK.matcher(rest);
                        class_339 b = !m.matches() ? null
                            : widget(client, class_4185.class, m.group(1), m.group(2) == null ? 1 : Integer.parseInt(m.group(2)));
                        if (b == null) System.out.println("no such button: " + rest);
                        else ((class_4185) b).onPress();
                    }
                    case "type" -> {
                        String[] a = line.stripLeading().split(" ", 3);
                        class_339 f = widget(client, class_342.class, "", Integer.parseInt(a[1]));
                        if (f == null) System.out.println("no such text field: " + a[1]);
                        else ((class_342) f).method_1852(a.length > 2 ? a[2] : "");
                    }
                    case "esc" -> {
                        if (client.screen != null) client.screen.method_25419();
                    }
                    case "render" -> client.render();
                    case "sleep" -> Thread.sleep(Long.parseLong(w[1]));
                    case "connect" -> client.join(others.values());
                    default -> System.out.println("unknown command: " + line);
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("unknown command: " + line);
            }
        }
    }

    /** The k-th widget of that type on the open screen whose label, without § codes, starts with label. */
    private static class_339 widget(class_310 client, Class<?> type, String label, int k) {
        if (client.screen == null) return null;
        for (class_339 w : Screens.getButtons(client.screen)) {
            if (type.isInstance(w) && w.message.getString().replaceAll("§.", "").startsWith(label) && --k == 0) return w;
        }
        return null;
    }
}
