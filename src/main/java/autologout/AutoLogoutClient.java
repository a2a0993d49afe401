/*
 * Wires the mod into the client at start-up: it loads the shared config and registers an open-menu
 * key, the alert HUD and an AutoLogout button on other screens. It also registers a tick handler
 * that periodically scans nearby players who are not whitelisted. A player inside the logout
 * radius turns logout mode off, saves the config, posts a HUD alert and triggers a disconnect on
 * the client thread. A player inside only the alert radius posts an alert and plays a sound at
 * most every two seconds.
 */
package autologout;

import net.fabricmc.api.ClientModInitializer;

public class AutoLogoutClient implements ClientModInitializer {
    
    /**
     * The single settings instance, read by the tick handler and edited by LogoutScreen. Edits
     * made in the menu apply on the next scan without reloading.
     */
    public static LogoutConfig config = new LogoutConfig();
    private static net.minecraft.class_304 openKey;
    /**
     * Counts ticks between player scans and is reset to zero each time a scan runs.
     */
    private int checkCooldown = 0;
    /**
     * Wall-clock time of the last alert sound, used to space sounds at least 2000 ms apart across
     * all players.
     */
    private long lastAlertSound = 0;
    
    /**
     * Builds the key binding by reflection, so it works whether the constructor's fourth argument
     * is a String category or a category object. It returns null when no usable constructor or
     * category value is found, and the caller then skips registration.
     */
    private static net.minecraft.class_304 createKey(String name, net.minecraft.class_3675.class_307 type, int code, String category) {
        try {
            // Try standard 4-arg constructor with a String category
            return net.minecraft.class_304.class.getConstructor(String.class, net.minecraft.class_3675.class_307.class, int.class, String.class)
                .newInstance(name, type, code, category);
        } catch (Exception e) {
            // Fallback: constructor takes a category object instead of a String
            try {
                // Only four-argument constructors with a String first, an int third and a
                // non-String fourth parameter are tried. The second parameter's type is not
                // checked.
                for (var c : net.minecraft.class_304.class.getConstructors()) {
                    if (c.getParameterCount() == 4) {
                        var params = c.getParameterTypes();
                        if (params[0] == String.class && params[2] == int.class && params[3] != String.class) {
                            // Found category param - try to get MISC in priority order
                            Object cat = null;
                            // Try field 'MISC' first
                            try { cat = params[3].getField("MISC").get(null); } catch (Exception ignored) {}
                            // Try enum constants  
                            if (cat == null && params[3].isEnum()) {
                                // For enum categories, the first constant whose name contains MISC
                                // in any case wins. Otherwise the first constant is used.
                                for (Object ec : params[3].getEnumConstants()) {
                                    if (ec.toString().toUpperCase().contains("MISC")) { cat = ec; break; }
                                }
                                // If still null, use first enum constant
                                if (cat == null) cat = params[3].getEnumConstants()[0];
                            }
                            // Try static fields of the category type
                            if (cat == null) {
                                // For non-enum categories, this scans static fields typed as the
                                // category itself and prefers one whose text contains misc.
                                // setAccessible lets private fields be read.
                                for (java.lang.reflect.Field f : params[3].getDeclaredFields()) {
                                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == params[3]) {
                                        f.setAccessible(true);
                                        Object val = f.get(null);
                                        if (val != null && val.toString().toLowerCase().contains("misc")) {
                                            cat = val; break;
                                        }
                                    }
                                }
                            }
                            // Last resort: first static field
                            if (cat == null) {
                                // Takes the first non-null static self-typed field when none of
                                // them mentions misc.
                                for (java.lang.reflect.Field f : params[3].getDeclaredFields()) {
                                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == params[3]) {
                                        f.setAccessible(true);
                                        cat = f.get(null);
                                        if (cat != null) break;
                                    }
                                }
                            }
                            if (cat != null) {
                                // Only the first matching constructor that yields a category is
                                // used.
                                return (net.minecraft.class_304) c.newInstance(name, type, code, cat);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any reflection failure in the fallback is printed, and the method then returns
                // null.
                ex.printStackTrace();
            }
        }
        return null;
    }
    
    @Override
    public void onInitializeClient() {
        // Loading first means the key, the HUD and the tick handler all start from the saved
        // settings.
        config.load();
        
        // Key to open menu
        openKey = createKey("AutoLogout Menu", net.minecraft.class_3675.class_307.field_1668, 344, "AutoLogout"); // Right Shift
        if (openKey != null) {
            net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper.registerKeyBinding(openKey);
        }
        
        // HUD
        net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback.EVENT.register(new AlertHud());
        
        // Button on every other screen
        net.fabricmc.fabric.api.client.screen.v1.ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            // The menu screen itself gets no button that would reopen it.
            if (screen instanceof LogoutScreen) return;
            // The button is 60 by 15 pixels, placed 64 pixels from the right edge and 4 from the
            // top of whichever screen was just initialised.
            var btn = net.minecraft.class_4185.method_46430(
                net.minecraft.class_2561.method_43470("AutoLogout"), b -> {
                net.minecraft.class_310.method_1551().method_1507(new LogoutScreen());
            }).method_46434(w - 64, 4, 60, 15).method_46431();
            net.fabricmc.fabric.api.client.screen.v1.Screens.getButtons(screen).add(btn);
        });
        
        // Key handler and player check
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Open menu with key
            if (openKey != null) {
                // Looping drains every queued press, so no press is left pending for later ticks.
                while (openKey.method_1436()) {
                    client.method_1507(new LogoutScreen());
                }
            }
            
            // Without a local player and a world, there is nothing to scan.
            if (client.field_1724 == null || client.field_1687 == null) return;
            if (!config.enabled && !config.alertMode) return;
            
            // Check every 10 ticks - limit to about 20 players
            if (checkCooldown++ < 10) return;
            // With the post-increment, counts 0 to 9 return and count 10 passes and is reset here,
            // so a scan runs once every eleven ticks.
            checkCooldown = 0;
            
            int checked = 0;
            for (net.minecraft.class_1657 player : client.field_1687.method_18456()) {
                // checked++ > 20 lets the values 0 through 20 pass, so up to 21 players are
                // visited. The local player counts toward that limit.
                if (checked++ > 20) break;
                if (player == client.field_1724) continue;
                String name = player.method_5477().getString();
                if (config.whitelist.contains(name)) continue;
                // The distance is compared unrounded against the integer radius but truncated for
                // the message and the HUD.
                double dist = client.field_1724.method_5739(player);
                
                // Logout mode
                if (config.enabled && dist <= config.radius) {
                    String msg = "[AutoLogout] " + name + " " + (int)dist + " blocks! Disconnecting...";
                    // Logout mode is switched off and saved before disconnecting, so it stays off
                    // until re-enabled in the menu.
                    config.enabled = false;
                    config.save();
                    
                    int px = (int)player.method_23317(), py = (int)player.method_23318(), pz = (int)player.method_23321();
                    AlertHud.addAlert(name, (int)dist, px, py, pz);
                    
                    // Queued with execute so the disconnect runs on the client thread after this
                    // scan has returned.
                    client.execute(() -> {
                        try {
                            if (client.method_1562() != null) {
                                var conn = client.method_1562().method_48296();
                                if (conn != null) {
                                    try {
                                        // Primary path: disconnect the network connection, using
                                        // msg as the reason text.
                                        conn.method_10747(net.minecraft.class_2561.method_43470(msg));
                                    } catch (Exception e) {
                                        // If that call throws, this looks up a public one-argument
                                        // method named disconnect on the connection's runtime
                                        // class and calls it with the same text.
                                        for (var m : conn.getClass().getMethods()) {
                                            if (m.getName().equals("disconnect") && m.getParameterCount() == 1) {
                                                m.invoke(conn, net.minecraft.class_2561.method_43470(msg));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // If the primary path throws, this tries a disconnect method on the
                            // world and then one on the client. A no-argument form is called
                            // directly, a one-argument form gets null, and any failure here is
                            // swallowed.
                            try {
                                if (client.field_1687 != null) {
                                    for (var m : client.field_1687.getClass().getMethods()) {
                                        if (m.getName().equals("disconnect") && m.getParameterCount() == 0) {
                                            m.invoke(client.field_1687); break;
                                        } else if (m.getName().equals("disconnect") && m.getParameterCount() == 1) {
                                            m.invoke(client.field_1687, (Object)null); break;
                                        }
                                    }
                                }
                                for (var m : client.getClass().getMethods()) {
                                    if (m.getName().equals("disconnect") && m.getParameterCount() == 0) {
                                        m.invoke(client); break;
                                    } else if (m.getName().equals("disconnect") && m.getParameterCount() == 1) {
                                        m.invoke(client, (Object)null); break;
                                    }
                                }
                            } catch (Exception e2) {}
                        }
                    });
                    // Returning after the first logout trigger means no later player in the list
                    // raises an alert or sound in this scan.
                    return; // Stop checking after disconnect
                }
                
                // Alert mode - continuous
                if (config.alertMode && dist <= config.alertRadius) {
                    long now = System.currentTimeMillis();
                    int px = (int)player.method_23317(), py = (int)player.method_23318(), pz = (int)player.method_23321();
                    // Called on every scan while the player stays in range, which refreshes the
                    // entry's timestamp so it does not fade.
                    AlertHud.addAlert(name, (int)dist, px, py, pz);
                    
                    // Sound every 2 seconds
                    if (now - lastAlertSound > 2000) {
                        client.field_1724.method_5783(
                            net.minecraft.class_3417.field_14793.comp_349(),
                            1.0f, 1.5f);
                        lastAlertSound = now;
                    }
                }
            }
        });
        
        System.out.println("[AutoLogout] Loaded!");
    }
}
