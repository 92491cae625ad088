// Stand-in for the game's MutableText (class_5250), the Text that Text.literal gives.
package net.minecraft;

public class class_5250 extends class_2561 {
    class_5250(String string) {
        super(string);
    }
}
