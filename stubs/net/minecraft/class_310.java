// Stand-in for the game's MinecraftClient (class_310): the one client, created at start for the
// game folder, with its options and the open screen. Its window is 427 x 240, the game's default
// at GUI scale 2.
package net.minecraft;

import java.nio.file.Path;

public class class_310 {
    private static class_310 instance;

    public final class_315 field_1690;
    public final class_327 textRenderer = new class_327();
    public class_437 currentScreen;

    public class_310(Path gameDir) {
        this.field_1690 = new class_315(gameDir);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }
}
