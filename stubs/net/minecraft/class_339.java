// Stand-in for the game's ClickableWidget (class_339), the base of buttons and text fields.
package net.minecraft;

public abstract class class_339 {
    public boolean field_22763 = true;
    protected class_2561 message;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** A mouse click on the widget. */
    public void onClick() {
    }

    /** A key pressed while the widget has the focus; true when it used the key. */
    public boolean keyPressed(int keyCode) {
        return false;
    }

    /** What the console prints for the widget: its kind and label. */
    public abstract String describe();
}
