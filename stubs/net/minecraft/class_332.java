// Stand-in for the game's draw context; no renderer: it prints each call, one line each.
package net.minecraft;

public class class_332 {
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("fill %d %d %d %d #%08X%n", x1, y1, x2, y2, color);
    }

    /**
     * Ignores the shadow flag; the game draws a shadow when it is true.
     */
    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        System.out.printf("text \"%s\" %d %d #%08X%n", text, x, y, color);
    }

    public void drawTexture(class_2960 id, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        if (class_332.class.getClassLoader().getResource("assets/" + id.namespace() + "/" + id.path()) == null) {
            System.out.println("missing texture " + id);
        } else {
            System.out.printf("texture %s %d %d %d %d%n", id, x, y, w, h);
        }
    }
}
