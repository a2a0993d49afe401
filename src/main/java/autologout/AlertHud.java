/*
 * Keeps a small shared list of recent nearby-player alerts and draws them as stacked boxes at the
 * top centre of the HUD. addAlert is called from the client tick handler, and onHudRender reads
 * the same static list each frame. Both prune entries older than five seconds before use, and each
 * entry fades out over its last second.
 */
package autologout;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class AlertHud implements HudRenderCallback {
    /**
     * Static, so it is shared by every instance. It holds at most three entries, oldest first,
     * with at most one entry per player name.
     */
    private static final List<AlertEntry> alerts = new ArrayList<>();
    
    public static void addAlert(String name, int dist, int x, int y, int z) {
        long now = System.currentTimeMillis();
        // Expired entries are dropped first, so a stale alert never takes one of the three slots
        // from a fresh one.
        alerts.removeIf(a -> now - a.time > 5000);
        
        // Replace if same player
        for (int i = 0; i < alerts.size(); i++) {
            if (alerts.get(i).name.equals(name)) {
                // Overwriting in place keeps the player's position in the stack and refreshes the
                // timestamp, so a player reported on every scan stays visible.
                alerts.set(i, new AlertEntry(name, dist, x, y, z, now));
                return;
            }
        }
        
        // Keep max 3 alerts
        if (alerts.size() >= 3) alerts.remove(0);
        // Appending at the end keeps the list in insertion order, so the eviction above always
        // removes the oldest distinct player.
        alerts.add(new AlertEntry(name, dist, x, y, z, now));
    }
    
    @Override
    public void onHudRender(class_332 ctx, class_9779 tick) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || alerts.isEmpty()) return;
        
        long now = System.currentTimeMillis();
        alerts.removeIf(a -> now - a.time > 5000);
        int screenW = client.method_22683().method_4486();
        
        int y = 4;
        for (AlertEntry alert : alerts) {
            long age = now - alert.time;
            // The box stays fully opaque for 4000 ms and then ramps down linearly: at an age of
            // 4500 ms, alpha is 255 * 500 / 1000 = 127. It reaches 0 only at exactly 5000 ms.
            int alpha = age > 4000 ? (int) (255 * (5000 - age) / 1000.0) : 255;
            if (alpha <= 0) continue;
            
            // Colours are packed ARGB, with the fade value in the top byte through alpha << 24.
            // The background and head fills are capped lower so they stay translucent.
            int boxW = 180;
            int boxH = 28;
            // Centres the 180-pixel box, so on a screen 480 pixels wide boxX is 240 - 90 = 150.
            int boxX = screenW / 2 - boxW / 2;
            
            // Background
            ctx.method_25294(boxX, y, boxX + boxW, y + boxH, 
                Math.min(alpha, 160) << 24 | 0x200000); // Dark red
            
            // Top border
            ctx.method_25294(boxX, y, boxX + boxW, y + 2, alpha << 24 | 0xFF3333);
            
            // Bottom border
            ctx.method_25294(boxX, y + boxH - 1, boxX + boxW, y + boxH, alpha << 24 | 0xFF3333);
            
            // Player icon
            int headX = boxX + 3;
            int headY = y + 3;
            // Head outline
            ctx.method_25294(headX, headY, headX + 22, headY + 22, Math.min(alpha, 180) << 24 | 0xAA3333);
            // Head fill
            ctx.method_25294(headX + 1, headY + 1, headX + 21, headY + 21, Math.min(alpha, 160) << 24 | 0x441111);
            // First letter of the name
            String initial = String.valueOf(alert.name.charAt(0)).toUpperCase();
            // The offset of 8 and 7 places the single letter near the middle of the 22-pixel head
            // square. charAt(0) assumes a non-empty name.
            ctx.method_51433(client.field_1772, initial, headX + 8, headY + 7, alpha << 24 | 0xFFFFFF, false);
            
            // Text after head
            int textX = boxX + 28;
            ctx.method_51433(client.field_1772, alert.name + " - " + alert.dist + "m",
                textX, y + 4, alpha << 24 | 0xFF5555, false);
            ctx.method_51433(client.field_1772, "XYZ: " + alert.x + " " + alert.y + " " + alert.z,
                textX, y + 16, alpha << 24 | 0xFFAAAA, false);
            
            // Each box takes 28 pixels plus a 3-pixel gap, so three boxes end at 4 + 3 * 31 = 97
            // pixels.
            y += boxH + 3;
        }
    }
    
    public record AlertEntry(String name, int dist, int x, int y, int z, long time) {}
}
