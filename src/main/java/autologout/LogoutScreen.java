/*
 * Menu for editing the shared config. It offers toggles for logout and alert modes, radius fields
 * shown only while the matching mode is on, and a whitelist editor that lists up to five names.
 * Toggles, adds and removals change the config and save it at once, then call method_41843. Typed
 * radii are applied only by Save & Close and are clamped to 1 to 10000. The render override draws
 * a logo through a texture-drawing method found by reflection.
 */
package autologout;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

// Simple compact menu
public class LogoutScreen extends class_437 {
    
    /**
     * Texture id in the autologout namespace, drawn 160 by 40 pixels at the top centre by the
     * render method.
     */
    private static final class_2960 LOGO = class_2960.method_60655("autologout", "textures/logo.png");
    /**
     * Each field is created only if its mode is on during init, so it can be null. Save & Close
     * therefore checks both the mode and null before reading it.
     */
    private net.minecraft.class_342 logoutRadiusField, alertRadiusField, whitelistField;
    
    public LogoutScreen() { 
        super(class_2561.method_43470("AutoLogout")); 
    }
    
    @Override protected void method_25426() {
        LogoutConfig config = AutoLogoutClient.config;
        // Rows are laid out from y = 45 around the horizontal centre cx, with each row's offset
        // added after it.
        int cx = this.field_22789 / 2, y = 45;
        
        // Logout toggle
        this.method_37063(net.minecraft.class_4185.method_46430(
            class_2561.method_43470("Logout: " + (config.enabled ? "§aON" : "§8OFF")), b -> {
            // Flips the mode and saves immediately, independent of Save & Close.
            config.enabled = !config.enabled;
            config.save();
            this.method_41843();
        }).method_46434(cx - 100, y, 100, 20).method_46431());
        
        // Logout radius
        if (config.enabled) {
            logoutRadiusField = new net.minecraft.class_342(
                this.field_22793, cx + 5, y, 50, 20, class_2561.method_43473());
            logoutRadiusField.method_1852(String.valueOf(config.radius));
            // A 5-character limit is enough for the upper bound of 10000.
            logoutRadiusField.method_1880(5);
            this.method_37063(logoutRadiusField);
            // A button that does nothing on click, serving as a label for the accepted range.
            this.method_37063(net.minecraft.class_4185.method_46430(
                class_2561.method_43470("§f(1-10k)"), b -> {}).method_46434(cx + 58, y, 42, 20).method_46431());
        }
        // The next row is 25 pixels down whether or not a radius field was added, so rows keep
        // fixed positions.
        y += 25;
        
        // Alert toggle
        this.method_37063(net.minecraft.class_4185.method_46430(
            class_2561.method_43470("Alert: " + (config.alertMode ? "§aON" : "§8OFF")), b -> {
            config.alertMode = !config.alertMode;
            config.save();
            this.method_41843();
        }).method_46434(cx - 100, y, 100, 20).method_46431());
        
        // Alert radius
        if (config.alertMode) {
            alertRadiusField = new net.minecraft.class_342(
                this.field_22793, cx + 5, y, 50, 20, class_2561.method_43473());
            alertRadiusField.method_1852(String.valueOf(config.alertRadius));
            alertRadiusField.method_1880(5);
            this.method_37063(alertRadiusField);
            this.method_37063(net.minecraft.class_4185.method_46430(
                class_2561.method_43470("§f(1-10k)"), b -> {}).method_46434(cx + 58, y, 42, 20).method_46431());
        }
        y += 30;
        
        // Whitelist header
        this.method_37063(net.minecraft.class_4185.method_46430(
            class_2561.method_43470("§7Safe Players"), b -> {}).method_46434(cx - 100, y, 200, 16).method_46431());
        y += 20;
        
        // Whitelist input
        whitelistField = new net.minecraft.class_342(
            this.field_22793, cx - 100, y, 140, 20, class_2561.method_43473());
        whitelistField.method_47404(class_2561.method_43470("Player name"));
        // Names typed here are limited to 16 characters.
        whitelistField.method_1880(16);
        this.method_37063(whitelistField);
        
        this.method_37063(net.minecraft.class_4185.method_46430(
            class_2561.method_43470("Add"), b -> {
            // The name is trimmed, so surrounding spaces do not create a separate entry. Empty or
            // duplicate names are ignored and nothing is saved.
            String name = whitelistField.method_1882().trim();
            if (!name.isEmpty() && !config.whitelist.contains(name)) {
                config.whitelist.add(name);
                config.save();
                whitelistField.method_1852("");
                this.method_41843();
            }
        }).method_46434(cx + 45, y, 55, 20).method_46431());
        y += 24;
        
        // Whitelist entries
        for (int i = 0; i < config.whitelist.size() && i < 5; i++) {
            // Copied into a final local so the remove lambda can capture it. Removal is by index
            // into the live list.
            final int idx = i;
            int wy = y + i * 20;
            String playerName = config.whitelist.get(i);
            // Clicking a name does nothing; the button only shows the entry in green.
            this.method_37063(net.minecraft.class_4185.method_46430(
                class_2561.method_43470("§a" + playerName), b -> {
            }).method_46434(cx - 100, wy, 130, 18).method_46431());
            this.method_37063(net.minecraft.class_4185.method_46430(
                class_2561.method_43470("§c✖"), b -> {
                config.whitelist.remove(idx);
                config.save();
                this.method_41843();
            }).method_46434(cx + 35, wy, 20, 18).method_46431());
        }
        
        // Save & Close
        this.method_37063(net.minecraft.class_4185.method_46430(
            class_2561.method_43470("Save & Close"), b -> {
            // A non-numeric entry leaves the old radius unchanged. A value such as 25000 is
            // clamped to 10000, and 0 becomes 1.
            if (config.enabled && logoutRadiusField != null) {
                try { config.radius = Math.max(1, Math.min(10000, Integer.parseInt(
                    logoutRadiusField.method_1882().trim()))); } catch (Exception ignored) {}
            }
            if (config.alertMode && alertRadiusField != null) {
                try { config.alertRadius = Math.max(1, Math.min(10000, Integer.parseInt(
                    alertRadiusField.method_1882().trim()))); } catch (Exception ignored) {}
            }
            // Saves even when no field changed, then closes the screen.
            config.save();
            this.method_25419();
        }).method_46434(cx - 100, this.field_22790 - 30, 200, 20).method_46431());
    }
    
    @Override public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // The base render runs first, so the logo is drawn on top of it.
        super.method_25394(ctx, mouseX, mouseY, delta);
        
        // Logo
        int logoW = 160, logoH = 40;
        int logoX = this.field_22789 / 2 - logoW / 2, logoY = 2;
        try {
            // Scans the context's public methods for drawTexture or drawTexturedQuad and calls the
            // first one whose parameters match one of three shapes. A failing candidate is
            // skipped, and if none match no logo is drawn.
            for (var m : ctx.getClass().getMethods()) {
                if (m.getName().equals("drawTexture") || m.getName().equals("drawTexturedQuad")) {
                    var p = m.getParameterTypes();
                    try {
                        // First shape: nine parameters led by the texture id, passed position,
                        // zero UV, size and full texture size.
                        if (p.length == 9 && p[0] == class_2960.class && p[3] == float.class) {
                            m.invoke(ctx, LOGO, logoX, logoY, 0f, 0f, logoW, logoH, logoW, logoH);
                            break;
                        } else if (p.length == 10 && p[1] == class_2960.class && p[0].getSimpleName().contains("Pipeline")) {
                            // pipeline, sprite, x, y, u, v, width, height, textureW, textureH
                            Object pipeline = null;
                            // Try a pipeline field on the context
                            try {
                                // The second shape needs a pipeline object. The code tries a field
                                // of that type on the context first, then a static field on a
                                // pipelines class whose name mentions gui, and then any static
                                // field whose type name contains Pipeline.
                                Class<?> rpClass = Class.forName("com.mojang.blaze3d.pipeline.RenderPipeline");
                                for (var f : ctx.getClass().getDeclaredFields()) {
                                    if (f.getType() == rpClass) {
                                        f.setAccessible(true);
                                        pipeline = f.get(ctx);
                                        break;
                                    }
                                }
                            } catch (Exception e) {}
                            // Try RenderPipelines
                            if (pipeline == null) {
                                try {
                                    Class<?> pipelinesClass = Class.forName("net.minecraft.client.render.RenderPipelines");
                                    for (var f : pipelinesClass.getFields()) {
                                        if (f.getType().getSimpleName().contains("Pipeline") && f.getName().toLowerCase().contains("gui")) {
                                            pipeline = f.get(null); break;
                                        }
                                    }
                                    if (pipeline == null) {
                                        // Just use first Pipeline field
                                        for (var f : pipelinesClass.getFields()) {
                                            if (f.getType().getSimpleName().contains("Pipeline")) {
                                                pipeline = f.get(null); break;
                                            }
                                        }
                                    }
                                } catch (Exception e) {}
                            }
                            // If no pipeline was found, this candidate is skipped and the scan
                            // continues.
                            if (pipeline != null) {
                                m.invoke(ctx, pipeline, LOGO, logoX, logoY, 0f, 0f, logoW, logoH, logoW, logoH);
                                break;
                            }
                        } else if (m.getName().equals("drawTexturedQuad") && p.length == 9 && p[0] == class_2960.class) {
                            // Quad signature: corners plus UV range
                            m.invoke(ctx, LOGO, logoX, logoY, logoX + logoW, logoY + logoH, 0f, 0f, 1f, 1f);
                            break;
                        }
                    } catch (Exception e) {}
                }
            }
        } catch (Exception e) {}
    }
    
    @Override public boolean method_25421() { return false; }
}
