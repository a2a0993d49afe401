// Stand-in for the game's local player; a sound played is printed.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(String name, double x, double y, double z) {
        super(name, x, y, z);
    }

    public float method_5739(class_1657 entity) {
        double dx = entity.x - x, dy = entity.y - y, dz = entity.z - z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        System.out.println("sound: " + sound.id() + " volume " + volume + " pitch " + pitch);
    }
}
