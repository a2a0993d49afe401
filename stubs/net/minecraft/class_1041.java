// Stand-in for the game's window: only its scaled size.
package net.minecraft;

public class class_1041 {
    final int width, height;

    class_1041(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_4486() {
        return width;
    }
}
