// Stand-in for the game's Screen (class_437): keeps its widgets and the focused one; the client
// sets its size and runs its init. Nothing is drawn but what class_332 records.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public final List<class_339> widgets = new ArrayList<>();
    public class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called by the client's setScreen. */
    final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.textRenderer;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void method_41843() {
        widgets.clear();
        focused = null;
        method_25426();
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.widgets.addAll(widgets);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** A key goes to the focused widget. */
    public boolean method_25404(class_11908 input) {
        return focused != null && focused.keyPressed(input.comp_4795());
    }
}
