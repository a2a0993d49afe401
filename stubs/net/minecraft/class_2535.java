// Stand-in for the game's server connection; a disconnect is printed and leaves the world.
package net.minecraft;

public class class_2535 {
    public void method_10747(class_2561 reason) {
        System.out.println("disconnected: " + reason.getString());
        class_310.method_1551().leave();
    }
}
