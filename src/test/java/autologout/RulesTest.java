/*
 * Pins down the edge cases the JobsTest flows depend on: reading a partial or broken config,
 * checking radius text and safe names, choosing which players the scan acts on, and limiting HUD
 * rows, the alert sound and the scan itself. Sessions with several phases put mark commands
 * between them and split the output with Game.marks, so each part can be checked alone.
 */
package autologout;

import static autologout.Game.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: config, menu input, the scan and the HUD. */
class RulesTest {
    @Test
    void configKeysThatAreAbsentOrAfterAnErrorKeepTheirDefaults() throws Exception {
        // The first Save must write every absent key with its default, in this order.
        Game game = new Game("config-absent").config("{\"alertMode\": true}");
        game.run("key 344", "click Save");
        assertEquals("{\"enabled\":false,\"radius\":15,\"alertMode\":true,\"alertRadius\":50,\"whitelist\":[]}",
            game.config().toString());

        // radius holds a string, so reading stops there. enabled keeps the file's true, while
        // radius and alertMode keep their defaults, 15 and false, even though the file says true.
        game = new Game("config-broken").config("{\"enabled\": true, \"radius\": \"x\", \"alertMode\": true}");
        has(game.run("key 344", "click Save"), "[AutoLogout] Config error");
        JsonObject config = game.config();
        assertTrue(config.get("enabled").getAsBoolean());
        assertEquals(15, config.get("radius").getAsInt());
        assertFalse(config.get("alertMode").getAsBoolean());
    }

    @Test
    void radiusTextIsClampedAndNonNumericTextKeepsTheOldValue() throws Exception {
        Game game = new Game("clamp").config("{\"enabled\": true}");
        // abc leaves the old 15, 0 is raised to 1 and 25000 is lowered to 10000. Each render shows
        // the value from the Save before it.
        String out = game.run("key 344", "type 1 abc", "click Save", "key 344", "render",
            "type 1 0", "click Save", "key 344", "render", "type 1 25000", "click Save");
        has(out, "text \"15\" 218 45", "text \"1\" 218 45");
        assertEquals(10000, game.config().get("radius").getAsInt());
    }

    @Test
    void blankAndDuplicateSafeNamesAreRejected() throws Exception {
        Game game = new Game("safe-rejects");
        // Three spaces trim to nothing and the second Bob is a duplicate, so both are refused.
        game.run("key 344", "type 1    ", "click Add", "type 1 Bob", "click Add", "type 1 Bob", "click Add");
        assertEquals("[\"Bob\"]", game.config().get("whitelist").toString());
    }

    @Test
    void safeAndOutOfRangePlayersAreIgnored() throws Exception {
        // The radii are 10 and 20. First Ann, at 1 block, is safe and Cid, at 30, is beyond both
        // radii, so nothing happens. Then Cid at 15 sets off only the alert. Then Cid at 5 is
        // disconnected.
        String[] parts = Game.marks(new Game("ignored")
            .config("{\"enabled\": true, \"radius\": 10, \"alertMode\": true, \"alertRadius\": 20, \"whitelist\": [\"Ann\"]}")
            .run("player Ann 1 64 0", "player Cid 30 64 0", "tick 11", "render", "mark",
                "player Cid 15 64 0", "tick 11", "render", "mark", "player Cid 5 64 0", "tick 11"));
        assertFalse(parts[0].contains("sound") || parts[0].contains("fill") || parts[0].contains("disconnected"), parts[0]);
        has(parts[1], "sound: ", "text \"Cid - 15m\"");
        assertFalse(parts[1].contains("disconnected"), parts[1]);
        has(parts[2], "disconnected: [AutoLogout] Cid 5 blocks! Disconnecting...");
    }

    @Test
    void hudKeepsThreeRowsRefreshesInPlaceAndDropsOldOnes() throws Exception {
        // D's arrival pushes out A, the oldest row, and the others move up. Rows still show after
        // 4.4 s without a scan, though fading, and are gone 0.8 s later.
        String[] parts = Game.marks(new Game("hud-rules").config("{\"alertMode\": true}")
            .run("player A 1 64 0", "player B 2 64 0", "player C 3 64 0", "tick 11", "render", "mark",
                "player B 4 64 0", "tick 11", "render", "mark", "player D 5 64 0", "tick 11", "render", "mark",
                "sleep 4400", "render", "mark", "sleep 800", "render"));
        has(parts[0], "text \"A - 1m\" 151 8", "text \"B - 2m\" 151 39", "text \"C - 3m\" 151 70");
        has(parts[1], "text \"A - 1m\" 151 8", "text \"B - 4m\" 151 39", "text \"C - 3m\" 151 70");
        has(parts[2], "text \"B - 4m\" 151 8", "text \"C - 3m\" 151 39", "text \"D - 5m\" 151 70");
        assertFalse(parts[2].contains("A - 1m"), parts[2]);
        has(parts[3], "text \"B - 4m\" 151 8");
        // #FFFF5555 is the name colour at full alpha, so its absence shows the fade has begun.
        assertFalse(parts[3].contains("#FFFF5555"), "rows fade in their last second: " + parts[3]);
        assertFalse(parts[4].contains("fill"), parts[4]);
    }

    @Test
    void theAlertSoundPlaysAtMostOnceInTwoSeconds() throws Exception {
        // Two players on one scan give one sound, not two. The second scan comes at once and stays
        // silent; the third, after 2.1 s, sounds.
        String out = new Game("sound").config("{\"alertMode\": true}")
            .run("player Bob 3 64 4", "player Cid 1 64 0", "tick 11", "tick 11", "sleep 2100", "tick 11");
        assertEquals(2, out.split("sound: ").length - 1, out);
    }

    @Test
    void theScanRunsOnlyWhileAModeIsOn() throws Exception {
        // With no mode on, 30 ticks stay silent. After Alert is switched on, ten ticks stay silent
        // and the eleventh sounds, which is why the other tests use tick 11.
        String[] parts = Game.marks(new Game("scan-off")
            .run("player Bob 1 64 0", "tick 30", "key 344", "click Alert", "tick 10", "mark", "tick 1"));
        assertFalse(parts[0].contains("sound"), parts[0]);
        has(parts[1], "sound: ");
    }
}
