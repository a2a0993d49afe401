// Stand-in for the game's client (MinecraftClient): holds the world, the open screen and the tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_327 field_1772 = new class_327();
    /** The open screen, or null. */
    public class_437 screen;
    private final class_1041 window = new class_1041(427, 240);
    private class_634 networkHandler;
    private final List<Runnable> tasks = new ArrayList<>();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * The screen being replaced gets no removal call here, unlike in the game.
     */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen == null) {
            System.out.println("screen: none");
            return;
        }
        System.out.println("screen: " + screen.title.getString());
        screen.field_22789 = window.width;
        screen.field_22790 = window.height;
        screen.field_22793 = field_1772;
        screen.method_25426();
        for (var l : ScreenEvents.AFTER_INIT.listeners) l.afterInit(this, screen, window.width, window.height);
    }

    /** Joins a server's world as the local player, beside the other players given. */
    public void join(Collection<class_1657> others) {
        field_1724 = new class_746("Player", 0, 64, 0);
        field_1687 = new class_638();
        field_1687.players.add(field_1724);
        field_1687.players.addAll(others);
        networkHandler = new class_634();
    }

    void leave() {
        field_1724 = null;
        field_1687 = null;
        networkHandler = null;
    }

    /** A key press: the open screen takes it, else the key bindings count it. */
    public void key(int code) {
        // With a screen open, the key is dropped here; the game hands it to the screen.
        if (screen == null) class_304.press(code);
    }

    public void tick() {
        for (var l : ClientTickEvents.END_CLIENT_TICK.listeners) l.onEndTick(this);
        List<Runnable> run = new ArrayList<>(tasks);
        tasks.clear();
        run.forEach(Runnable::run);
    }

    public void render() {
        class_332 ctx = new class_332();
        if (screen != null) screen.method_25394(ctx, 0, 0, 0f);
        // The screen is drawn before the HUD here, so its lines print first; the game draws the
        // HUD first, under the screen.
        if (field_1687 != null) for (var l : HudRenderCallback.EVENT.listeners) l.onHudRender(ctx, new class_9779());
    }
}
