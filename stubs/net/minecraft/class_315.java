// Stand-in for the game's GameOptions (class_315): a few default key bindings, read from and
// written to options.txt in the game folder as key_<action>:<key name> lines.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_315 {
    /**
     * Only nine actions, far fewer than the game's own list of key bindings.
     */
    public final class_304[] field_1839 = {
            new class_304("key.forward", "key.keyboard.w"),
            new class_304("key.left", "key.keyboard.a"),
            new class_304("key.back", "key.keyboard.s"),
            new class_304("key.right", "key.keyboard.d"),
            new class_304("key.jump", "key.keyboard.space"),
            new class_304("key.sneak", "key.keyboard.left.shift"),
            new class_304("key.inventory", "key.keyboard.e"),
            new class_304("key.drop", "key.keyboard.q"),
            new class_304("key.chat", "key.keyboard.t"),
    };
    private final Path optionsFile;

    class_315(Path gameDir) {
        this.optionsFile = gameDir.resolve("options.txt");
        if (!Files.exists(optionsFile)) return;
        try {
            for (String line : Files.readAllLines(optionsFile)) {
                int colon = line.indexOf(':');
                for (class_304 kb : field_1839) {
                    if (colon > 0 && line.substring(0, colon).equals("key_" + kb.method_1431())) {
                        kb.method_1422(class_3675.method_15981(line.substring(colon + 1)));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void method_1640() {
        List<String> lines = new ArrayList<>();
        for (class_304 kb : field_1839) lines.add("key_" + kb.method_1431() + ":" + kb.method_1428());
        try {
            // This replaces the whole file with key lines only. The game's own options save also
            // writes every other setting.
            Files.write(optionsFile, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
