// Stand-in for the game's Text (class_2561): chat and screen text, here a plain string.
package net.minecraft;

public class class_2561 {
    private final String string;

    protected class_2561(String string) {
        this.string = string;
    }

    public static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    public String getString() {
        return string;
    }
}
