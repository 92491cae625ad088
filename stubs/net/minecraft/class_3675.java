// Stand-in for the game's InputUtil (class_3675): a key by its name, e.g. "key.keyboard.w".
package net.minecraft;

public class class_3675 {
    public static class_306 method_15981(String translationKey) {
        return new class_306(translationKey);
    }

    public record class_306(String name) {
    }
}
