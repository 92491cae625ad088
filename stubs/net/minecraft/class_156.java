// Stand-in for the game's Util (class_156): no file manager runs here, so the operating system's
// open prints the path that it would open.
package net.minecraft;

import java.io.File;

public class class_156 {
    public static class_158 method_668() {
        return new class_158();
    }

    public static class class_158 {
        public void method_672(File file) {
            System.out.println("Opening " + file.getAbsolutePath());
        }
    }
}
