// Stand-in for the game's text field: holds text cut to its max length.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    /**
     * Ignores the width, height and text renderer, which the game's field keeps.
     */
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, message);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    void render(class_332 ctx) {
        if (text.isEmpty() && placeholder != null) {
            ctx.method_51433(null, placeholder.getString(), x, y, 0xFF707070, false);
        } else {
            ctx.method_51433(null, text, x, y, 0xFFE0E0E0, false);
        }
    }
}
