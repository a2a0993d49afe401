/*
 * Each test drives one scripted session of the game and checks the lines the stubs print (screens,
 * draw calls, sounds, disconnects) and the config the mod saved. The local player always stands at
 * 0 64 0, so a player's coordinates give its distance directly, and 344 is the menu key. A second
 * run in one test is a new process that sees only the saved config.
 */
package autologout;

import static autologout.Game.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** One test a job, each through the stand-in game start. */
class JobsTest {
    @Test
    void startLoadsTheConfigAndRegistersKeyHudButtonAndTick() throws Exception {
        // Bob at 20 blocks is inside alertRadius 30, so eleven ticks bring the sound and a HUD
        // row; §a is the green colour code, used for ON and for Ann.
        String out = new Game("start").config("{\"alertMode\": true, \"alertRadius\": 30, \"whitelist\": [\"Ann\"]}")
            .run("player Bob 20 64 0", "tick 11", "open Pause", "render", "esc", "key 344", "render");
        has(out, "[AutoLogout] Loaded!", "sound: field_14793 volume 1.0 pitch 1.5", "text \"Bob - 20m\"",
            "text \"AutoLogout\" 363 4", "screen: AutoLogout", "text \"Alert: §aON\"", "text \"30\" 218 70",
            "text \"§aAnn\"");
    }

    @Test
    void rightShiftOpensTheMenu() throws Exception {
        Game game = new Game("key");
        // Key 65 opens nothing, and the second run starts with no screen, so the menu can only
        // come from 344.
        assertFalse(game.run("key 65").contains("screen:"));
        has(game.run("key 344"), "screen: AutoLogout");
    }

    @Test
    void otherScreensGetAMenuButtonButTheMenuDoesNot() throws Exception {
        // The second click lands on the menu itself, where no button label starts with AutoLogout.
        String out = new Game("button").run("open Pause", "render", "click AutoLogout", "click AutoLogout");
        has(out, "screen: Pause", "text \"AutoLogout\" 363 4", "screen: AutoLogout", "no such button: AutoLogout");
    }

    @ParameterizedTest
    @CsvSource({"Logout, enabled, radius, 15, 45", "Alert, alertMode, alertRadius, 50, 70"})
    void modeToggleSavesAtOnceAndShowsItsRadiusWhileOn(String mode, String key, String radiusKey, int radius, int y)
            throws Exception {
        Game game = new Game(key);
        // The render comes before the click, so the radius field must be missing while the mode is
        // off. The click alone, with no Save, must write the flag.
        assertFalse(game.run("key 344", "render", "click " + mode).contains(" 218 " + y + " "));
        assertTrue(game.config().get(key).getAsBoolean());
        // In the new process the mode is on, and its radius field shows the default, 15 or 50.
        // Being the only radius field, it is field 1, so 40 goes into it and Save stores it.
        has(game.run("key 344", "render", "type 1 40", "click Save"), "text \"" + mode + ": §aON\"",
            "text \"" + radius + "\" 218 " + y);
        assertEquals(40, game.config().get(radiusKey).getAsInt());
    }

    @Test
    void safePlayersAreAddedTrimmedAndRemoved() throws Exception {
        Game game = new Game("safe");
        // Main keeps the name's spaces and passes "  Bob  ", so the mod must trim it. The render
        // comes before ✖, which removes the first entry, Bob.
        String out = game.run("key 344", "type 1   Bob  ", "click Add", "type 1 Cid", "click Add", "render", "click ✖");
        has(out, "text \"§aBob\" 113 144", "text \"§aCid\" 113 164");
        assertEquals("[\"Cid\"]", game.config().get("whitelist").toString());
    }

    @Test
    void saveAndCloseSavesBothRadiiClosesAndDrawsTheLogo() throws Exception {
        Game game = new Game("save").config("{\"enabled\": true, \"alertMode\": true}");
        String out = game.run("key 344", "render", "type 1 20", "type 2 60", "click Save");
        // 133 = (427 - 160) / 2, rounded down, so the logo is centred. The texture line prints
        // only when the image is on the class path.
        has(out, "texture autologout:textures/logo.png 133 2 160 40");
        assertTrue(out.endsWith("screen: none\n"), out);
        assertEquals(20, game.config().get("radius").getAsInt());
        assertEquals(60, game.config().get("alertRadius").getAsInt());
    }

    @Test
    void aPlayerInsideTheRadiusDisconnectsOnceAndTurnsLogoutOff() throws Exception {
        Game game = new Game("logout").config("{\"enabled\": true}");
        // Bob is √(9 + 16) = 5 blocks away, inside the default radius 15. After the disconnect,
        // connect rejoins, and the second tick 11 must not disconnect again, because Logout was
        // switched off.
        String out = game.run("player Bob 3 64 4", "tick 11", "connect", "render", "tick 11");
        has(out, "disconnected: [AutoLogout] Bob 5 blocks! Disconnecting...", "text \"Bob - 5m\"");
        assertEquals(1, out.split("disconnected").length - 1);
        assertFalse(game.config().get("enabled").getAsBoolean());
    }

    @Test
    void aPlayerInsideTheAlertRadiusShowsWithASound() throws Exception {
        String out = new Game("alert").config("{\"alertMode\": true}").run("player Bob 3 64 4", "tick 11", "render");
        has(out, "sound: field_14793 volume 1.0 pitch 1.5", "text \"Bob - 5m\"");
        assertFalse(out.contains("disconnected"));
    }

    @Test
    void hudRowsStandAtTheTopCentreWithNameDistanceAndPosition() throws Exception {
        // Cid is √(36 + 36 + 64) ≈ 11.66 blocks away and shows as 11m, so distances are rounded
        // down. Rows span x 123 to 303, 180 wide about the window's centre at 213, and stand 31
        // pixels apart.
        String out = new Game("hud").config("{\"alertMode\": true}")
            .run("player Bob 3 64 4", "player Cid -6 70 8", "tick 11", "render");
        has(out, """
            fill 123 4 303 32 #A0200000
            fill 123 4 303 6 #FFFF3333
            fill 123 31 303 32 #FFFF3333
            fill 126 7 148 29 #B4AA3333
            fill 127 8 147 28 #A0441111
            text "B" 134 14 #FFFFFFFF
            text "Bob - 5m" 151 8 #FFFF5555
            text "XYZ: 3 64 4" 151 20 #FFFFAAAA
            fill 123 35 303 63 #A0200000
            """, "text \"C\" 134 45", "text \"Cid - 11m\" 151 39", "text \"XYZ: -6 70 8\" 151 51");
    }
}
