// Stand-in for the game's KeyBinding (class_304): an action's translation key and its bound key.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private class_3675.class_306 boundKey;

    public class_304(String translationKey, String keyName) {
        this.translationKey = translationKey;
        this.boundKey = class_3675.method_15981(keyName);
    }

    public String method_1431() {
        return translationKey;
    }

    public String method_1428() {
        return boundKey.name();
    }

    public void method_1422(class_3675.class_306 key) {
        this.boundKey = key;
    }

    /** The game rebuilds its key code index here; the stand-in reads no key presses, so has none. */
    public static void method_1426() {
    }
}
