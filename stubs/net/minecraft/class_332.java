// Stand-in for the game's DrawContext (class_332): no renderer runs here, so it only records the
// texts and widgets drawn in one frame, in order, for the console start to print. As in the game,
// colours are ARGB, and a text whose alpha byte is 0 is not drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> texts = new ArrayList<>();
    public final List<class_339> widgets = new ArrayList<>();

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        if (color >>> 24 != 0) texts.add(text.getString());
    }
}
