// Stand-in for the game's TextFieldWidget (class_342): keeps its text, cut to the max length, and
// calls the changed listener after every change. Its text colour is ARGB.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private int editableColor = 0xFFE0E0E0;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(message);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    public String method_1882() {
        return text;
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    /** A key typed while the field has the focus: added when the text is under its max length. */
    public void type(char c) {
        if (text.length() < maxLength) method_1852(text + c);
    }

    /** Backspace (GLFW 259) deletes the last character. */
    @Override
    public boolean keyPressed(int keyCode) {
        if (keyCode != 259 || text.isEmpty()) return false;
        method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    public String describe() {
        String shown = text.isEmpty() && placeholder != null ? "(" + placeholder.getString() + ")" : text;
        return "text field \"" + shown + "\" colour #" + String.format("%08X", editableColor);
    }
}
