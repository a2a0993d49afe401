// Stand-in for the game's player entity: a name and a position.
package net.minecraft;

public class class_1657 {
    private final class_2561 name;
    public double x, y, z;

    public class_1657(String name, double x, double y, double z) {
        this.name = class_2561.method_43470(name);
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_2561 method_5477() {
        return name;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }
}
