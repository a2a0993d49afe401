// Stand-in for the game's network handler: holds the connection.
package net.minecraft;

public class class_634 {
    private final class_2535 connection = new class_2535();

    public class_2535 method_48296() {
        return connection;
    }
}
