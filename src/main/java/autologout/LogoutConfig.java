/*
 * Holds the mod's settings as public fields and mirrors them to autologout.json in the Fabric
 * config directory. load overwrites only the fields present in the file, so missing keys keep the
 * defaults below. save rewrites the whole file as pretty-printed JSON. Errors in either method are
 * printed to stderr and otherwise ignored.
 */
package autologout;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class LogoutConfig {
    
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
        .getConfigDir().resolve("autologout.json");
    
    public boolean enabled = false;
    public int radius = 15;
    public boolean alertMode = false;
    public int alertRadius = 50;
    /**
     * Names are matched exactly, case included, by the tick handler and by the menu.
     */
    public List<String> whitelist = new ArrayList<>();
    
    public void load() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                // If the top level is not a JSON object, this throws and leaves every field
                // unchanged. A bad value partway through leaves the fields read before it already
                // updated.
                JsonObject json = JsonParser.parseString(Files.readString(CONFIG_PATH)).getAsJsonObject();
                if (json.has("enabled")) enabled = json.get("enabled").getAsBoolean();
                if (json.has("radius")) radius = json.get("radius").getAsInt();
                if (json.has("alertMode")) alertMode = json.get("alertMode").getAsBoolean();
                if (json.has("alertRadius")) alertRadius = json.get("alertRadius").getAsInt();
                if (json.has("whitelist")) {
                    // Cleared only when the key exists, so the stored array replaces the list
                    // rather than extending it.
                    whitelist.clear();
                    for (JsonElement e : json.getAsJsonArray("whitelist")) {
                        whitelist.add(e.getAsString());
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("[AutoLogout] Config error: " + e.getMessage());
        }
    }
    
    public void save() {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("enabled", enabled);
            json.addProperty("radius", radius);
            json.addProperty("alertMode", alertMode);
            json.addProperty("alertRadius", alertRadius);
            JsonArray wl = new JsonArray();
            for (String s : whitelist) wl.add(s);
            json.add("whitelist", wl);
            // Replaces the file in full. If the config directory is missing, the write throws and
            // only the error is printed.
            Files.writeString(CONFIG_PATH, new GsonBuilder().setPrettyPrinting().create().toJson(json));
        } catch (Exception e) {
            System.err.println("[AutoLogout] Config save error: " + e.getMessage());
        }
    }
}
