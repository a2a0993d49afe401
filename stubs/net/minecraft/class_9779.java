// Stand-in for the game's render tick counter; only passed on.
package net.minecraft;

public class class_9779 {
}
