// Stand-in for the game's key binding: counts presses of its key.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The bindings whose presses the game counts. */
    public static final List<class_304> KEYS = new ArrayList<>();
    private final int code;
    private int presses;

    /**
     * Ignores the name, key type and category, which the game's key binding keeps.
     */
    public class_304(String name, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    static void press(int code) {
        for (class_304 key : KEYS) if (key.code == code) key.presses++;
    }
}
