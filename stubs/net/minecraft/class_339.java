// Stand-in for the game's clickable widget: a position and a label.
package net.minecraft;

public abstract class class_339 {
    final int x, y;
    public final class_2561 message;

    class_339(int x, int y, class_2561 message) {
        this.x = x;
        this.y = y;
        this.message = message;
    }

    abstract void render(class_332 ctx);
}
