/*
 * Gives each test a directory under target/games, emptied when the Game is built, where
 * config(json) writes the mod's file before a run and config() reads back what the mod saved. Each
 * run is a new process fed the commands on standard input, so only that file carries over between
 * runs. The whole output, stderr included, comes back for has() and marks() to check.
 */
package autologout;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Starts the stand-in game with the mod in a JVM of its own, as the game loads it once, with its
 * own game directory under target/, and types commands into it.
 */
final class Game {
    private final Path dir;

    Game(String name) throws Exception {
        dir = Path.of("target", "games", name);
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                // Reverse order puts each file ahead of the directory that holds it, so every
                // directory is already empty when it is deleted. File.delete fails silently by
                // returning false.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(dir.resolve("config"));
    }

    Game config(String json) throws Exception {
        Files.writeString(dir.resolve("config/autologout.json"), json);
        return this;
    }

    JsonObject config() throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("config/autologout.json"))).getAsJsonObject();
    }

    /** Everything the game printed; a "mark" command shows as a line "unknown command: mark". */
    String run(String... commands) throws Exception {
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"),
            "net.minecraft.client.main.Main", "--gameDir", dir.toString()).redirectErrorStream(true).start();
        // Closing standard input ends Main's read loop, and with it the process.
        try (var in = p.getOutputStream()) {
            in.write((String.join("\n", commands) + "\n").getBytes(UTF_8));
        }
        String out = new String(p.getInputStream().readAllBytes(), UTF_8);
        assertTrue(p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0, out);
        return out;
    }

    static void has(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), "missing " + line + " in:\n" + out);
    }

    /** The output split at each "mark" command. */
    static String[] marks(String out) {
        // Limit -1 keeps trailing empty parts, so n marks always give n + 1 parts, even when a
        // mark ends the output.
        return out.split("unknown command: mark\n", -1);
    }
}
