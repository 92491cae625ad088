/*
 * Drives the mod end to end through Main's console. Each test writes profile JSON files into a
 * JUnit temp folder, starts Main on it, and plays lines such as modmenu, click N, type, key N,
 * scroll, tab and screen. It then checks the printed text, the files under keybind-configs,
 * options.txt and the live key bindings. System.out and System.err share one buffer during each
 * test, so start-up logs, chat feedback and screen dumps all land in the text the assertions
 * search. Profile files are written before start(), which loads them; one test starts a second
 * time to pick up files written after the first start.
 */
package me.velrivia.simple_keybind_profiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.gui.ModsScreen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.velrivia.simple_keybind_profiles.command.KeybindCommand;
import me.velrivia.simple_keybind_profiles.gui.ProfileScreen;
import me.velrivia.simple_keybind_profiles.gui.RenameProfileScreen;
import me.velrivia.simple_keybind_profiles.profile.KeybindProfile;

import net.minecraft.class_2168;
import net.minecraft.class_304;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the stand-in game in a new game folder and plays the user's console lines. */
class SimpleKeybindProfilesTest {

    /**
     * JUnit makes a new empty folder for each test and deletes it afterwards, so no profiles or
     * options.txt carry over between tests.
     */
    @TempDir
    Path gameDir;

    /**
     * run() resets this buffer before each batch, so its result holds only that batch's output.
     * Tests that read the buffer directly see everything since the last reset, start-up logs
     * included.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The streams in place before the test, put back in restoreConsole so later tests and JUnit's
     * own reporting print normally.
     */
    private PrintStream stdout;
    private PrintStream stderr;
    /**
     * Set by start(); every helper below reads its client, so start() has to run first.
     */
    private Main game;

    @BeforeEach
    void captureConsole() {
        stdout = System.out;
        stderr = System.err;
        // Autoflush is on, so each println reaches the buffer at once and a read straight after a
        // command sees it. UTF-8 keeps the § and ▶ characters intact when the buffer is decoded.
        PrintStream console = new PrintStream(out, true, StandardCharsets.UTF_8);
        System.setOut(console);
        System.setErr(console);
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(stdout);
        System.setErr(stderr);
    }

    // ─── Helpers ─────────────────────────────────────────────────────────────

    private void start() throws Exception {
        game = new Main(gameDir);
    }

    /** Plays console lines and returns what they printed. */
    private String run(String... lines) {
        // Without the reset, the result would also hold earlier output such as start-up logs.
        out.reset();
        // Lines run in order, so in a batch like type 2 then key 257 the typing happens before the
        // key press.
        for (String line : lines) game.run(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Clicks the first widget whose description holds the text, as `click N` does. */
    private void click(String text) {
        // These indexes are the same ones a click N line uses, so the position found here is
        // passed straight to click.
        List<class_339> widgets = game.client.currentScreen.widgets;
        for (int i = 0; i < widgets.size(); i++) {
            // The first match wins, so with two rows the first row's Rename or Del is clicked; the
            // rename test relies on this to rename alpha rather than beta.
            if (widgets.get(i).describe().contains(text)) {
                run("click " + i);
                return;
            }
        }
        // The failure message includes a screen dump that lists every widget the search went
        // through.
        fail("No widget with " + text + " in:\n" + run("screen"));
    }

    /**
     * Going through Mod Menu's Configure button gives the profiles screen the mods screen as its
     * parent, which Back returns to.
     */
    private void openProfiles() {
        run("modmenu");
        click("Configure");
    }

    /** Clears the focused field with Backspace, then types the text. */
    private void retype(String text) {
        // The cast fails unless a text field has focus, which is why callers click the text field
        // before retyping.
        class_342 field = (class_342) game.client.currentScreen.focused;
        while (!field.method_1882().isEmpty()) run("key 259");
        // 259 is GLFW's Backspace code. The loop above presses it until the field is empty, so
        // this text replaces the old text rather than extending it.
        run("type " + text);
    }

    private void writeProfile(String name, String jumpKey) throws Exception {
        // createDirectories does nothing when the folder already exists, so this works both before
        // and after start() has made it.
        Files.createDirectories(gameDir.resolve("keybind-configs"));
        // The name is inserted without escaping, so a name holding a quote or backslash would
        // produce broken JSON.
        Files.writeString(file(name), "{\"name\": \"" + name + "\", \"bindings\": {\"key.jump\": \"" + jumpKey + "\"}}");
    }

    private Path file(String name) {
        return gameDir.resolve("keybind-configs").resolve(name + ".json");
    }

    private String jumpKey() {
        // Reads the binding held in memory rather than options.txt, so it shows what an apply
        // changed even before anything is saved.
        for (class_304 kb : game.client.field_1690.field_1839) {
            if (kb.method_1431().equals("key.jump")) return kb.method_1428();
        }
        return null;
    }

    // ─── One test a job ──────────────────────────────────────────────────────

    @Test
    void startCreatesTheProfilesFolderAndLogsHowManyLoaded() throws Exception {
        start();
        assertTrue(Files.isDirectory(gameDir.resolve("keybind-configs")));
        // Read directly rather than through run(), because this log was printed during start().
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("Loaded 0 keybind profile(s)."));
    }

    @Test
    void listMarksTheProfileAppliedUnderAnotherCaseAsActive() throws Exception {
        start();
        // Checked before any file exists, to see the empty-list message.
        assertTrue(run("/keybindconfigs").contains("No keybind profiles saved yet."));
        writeProfile("alpha", "key.keyboard.a");
        writeProfile("beta", "key.keyboard.b");
        // Started again so that the two files written after the first start are loaded.
        start();
        // beta is applied under the upper-case name BETA; the list is expected to show it active
        // under its stored lower-case name.
        String list = run("/keybindconfigs BETA", "/keybindconfigs");
        // The newline right after alpha checks that alpha carries no active mark.
        assertTrue(list.contains("§falpha\n"), list);
        assertTrue(list.contains("§fbeta §a(active)"), list);
    }

    @Test
    void applySetsTheBindingsAndWritesOptions() throws Exception {
        writeProfile("jumpj", "key.keyboard.j");
        start();
        // §a and §f are the game's colour codes for green and white text.
        assertTrue(run("/keybindconfigs jumpj").contains("§aApplied keybind profile: §fjumpj"));
        assertEquals("key.keyboard.j", jumpKey());
        String options = Files.readString(gameDir.resolve("options.txt"));
        assertTrue(options.contains("key_key.jump:key.keyboard.j"), options);
        // forward still at its default w shows that the whole binding set is written, not only the
        // changed binding.
        assertTrue(options.contains("key_key.forward:key.keyboard.w"), options);
    }

    @Test
    void tabSuggestsTheProfileNames() throws Exception {
        writeProfile("alpha", "key.keyboard.a");
        start();
        // The trailing space makes the name argument the last token, so the profile names are
        // suggested, one per line.
        assertEquals("alpha\n", run("tab /keybindconfigs "));
    }

    @Test
    void modMenuConfigureOpensProfilesAndBackReturns() throws Exception {
        start();
        openProfiles();
        assertTrue(run("screen").contains("Keybind Profiles"));
        click("Back");
        assertInstanceOf(ModsScreen.class, game.client.currentScreen);
    }

    @Test
    void newSavesTheCurrentBindingsAsAProfile() throws Exception {
        start();
        openProfiles();
        // Focuses the name field so that the next type line goes into it.
        click("text field");
        run("type wasd");
        click("+ New");
        // The new profile holds the current bindings, here forward at its default w.
        assertTrue(Files.readString(file("wasd")).contains("\"key.forward\": \"key.keyboard.w\""));
        String screen = run("screen");
        assertTrue(screen.contains("button \"§fwasd\""), screen);
        // After saving, the field is empty again and shows its placeholder.
        assertTrue(screen.contains("text field \"(New profile name...)\""), screen);
    }

    @Test
    void loadAppliesTheRowAndMarksIt() throws Exception {
        writeProfile("jumpj", "key.keyboard.j");
        start();
        openProfiles();
        // Only one row exists, so the first Load button belongs to jumpj.
        click("Load");
        assertEquals("key.keyboard.j", jumpKey());
        assertTrue(run("screen").contains("§a▶ §fjumpj"));
    }

    @Test
    void renameWithEnterRenamesTheProfileAndItsFile() throws Exception {
        writeProfile("alpha", "key.keyboard.a");
        start();
        openProfiles();
        click("Rename");
        click("text field");
        // 257 is GLFW's Enter code, which confirms without the Confirm button. The field starts
        // with the old name, so typing 2 gives alpha2.
        run("type 2", "key 257");
        assertInstanceOf(ProfileScreen.class, game.client.currentScreen);
        assertTrue(run("screen").contains("§falpha2"));
        assertTrue(Files.exists(file("alpha2")));
        // The file is moved rather than copied: the new file exists and the old one is gone.
        assertFalse(Files.exists(file("alpha")));
    }

    @Test
    void deleteYesRemovesTheProfileAndItsFile() throws Exception {
        writeProfile("alpha", "key.keyboard.a");
        start();
        openProfiles();
        click("Del");
        // Del only asks at first; the file is removed only after Yes.
        assertTrue(run("screen").contains("Delete Profile?"));
        click("Yes, Delete");
        assertFalse(Files.exists(file("alpha")));
        assertFalse(run("screen").contains("§falpha"));
        click("Back");
        assertInstanceOf(ModsScreen.class, game.client.currentScreen);
    }

    @Test
    void scrollingShowsTheRowsThatDidNotFit() throws Exception {
        // Eight profiles, more than the list shows at once.
        for (int i = 1; i <= 8; i++) writeProfile("p" + i, "key.keyboard.j");
        start();
        openProfiles();
        // Whichever profile is eighth in the manager's order is the row that starts below the
        // visible area.
        List<KeybindProfile> profiles = SimpleKeybindProfiles.getProfileManager().getAllProfiles();
        String last = "\"§f" + profiles.get(7).getName() + "\"";
        assertFalse(run("screen").contains(last));
        run("scroll -5");
        assertTrue(run("screen").contains(last));
    }

    @Test
    void openFolderAsksToOpenTheProfilesFolder() throws Exception {
        start();
        openProfiles();
        // Reset here so the check reads only what the click printed.
        out.reset();
        click("Open Folder");
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("Opening " + gameDir.resolve("keybind-configs")));
    }

    // ─── Rules under the jobs ────────────────────────────────────────────────

    @Test
    void newIgnoresEmptyTooLongAndExistingNames() throws Exception {
        writeProfile("wasd", "key.keyboard.space");
        start();
        openProfiles();
        // With the field still empty, + New is expected to save nothing.
        click("+ New");
        click("text field");
        // Eleven characters is one over the limit of 10, so the name should stay in the field
        // unsaved.
        run("type abcdefghijk");
        click("+ New");
        assertTrue(run("screen").contains("text field \"abcdefghijk\""));
        click("text field");
        // WASD differs from the existing wasd only in case and is expected to be refused too.
        retype("WASD");
        click("+ New");
        // Only the wasd file written before start remains, so none of the three attempts saved
        // anything.
        assertEquals(1, SimpleKeybindProfiles.getProfileManager().getAllProfiles().size());
    }

    @Test
    void counterShowsEmptyTooLongAndStrippedSpace() throws Exception {
        start();
        openProfiles();
        // An empty field shows 0 in grey (§7); below, red (§c) flags a problem and green (§a) a
        // valid length.
        assertTrue(run("screen").contains("\"§70 / 10 Chars\""));
        click("text field");
        run("type ab ");
        // The trailing space is not counted, giving 2, and it turns the counter red with a
        // warning.
        assertTrue(run("screen").contains("\"§c2 (No Spaces!)\""));
        run("type c");
        assertTrue(run("screen").contains("\"§a3 / 10 Chars\""));
        run("type defghijk");
        // Eleven characters exceeds the limit by one, so the counter turns red.
        assertTrue(run("screen").contains("\"§c11 / 10 Chars\""));
    }

    @Test
    void startSkipsFilesWithoutNameOrBindingsAndBrokenJson() throws Exception {
        writeProfile("good", "key.keyboard.j");
        // Besides good, the files below lack a name, lack bindings, break off mid-JSON, are empty,
        // have a null name or have bindings as a list; all of them should be skipped.
        Files.writeString(file("noname"), "{\"bindings\": {}}");
        Files.writeString(file("nobindings"), "{\"name\": \"nobindings\"}");
        Files.writeString(file("broken"), "{\"name\": ");
        Files.writeString(file("empty"), "");
        Files.writeString(file("nullname"), "{\"name\": null, \"bindings\": {}}");
        Files.writeString(file("listbindings"), "{\"name\": \"list\", \"bindings\": []}");
        start();
        // This only shows that some file was skipped; the count of 1 below shows that every bad
        // file was left out.
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("Skipping corrupt profile file"));
        assertEquals("good", SimpleKeybindProfiles.getProfileManager().getAllProfiles().get(0).getName());
        assertEquals(1, SimpleKeybindProfiles.getProfileManager().getAllProfiles().size());
    }

    @Test
    void renameToAnExistingNameIsRefusedAndCancelsChangeNothing() throws Exception {
        writeProfile("alpha", "key.keyboard.a");
        writeProfile("beta", "key.keyboard.b");
        start();
        openProfiles();
        click("Rename");
        click("text field");
        // BETA matches the existing beta only by case and is refused just like the exact name.
        retype("BETA");
        click("Confirm");
        // Still on the rename screen, so Confirm changed nothing.
        assertInstanceOf(RenameProfileScreen.class, game.client.currentScreen);
        String screen = run("screen");
        assertTrue(screen.contains("Rename Profile\n§7Renaming: §falpha\n"), screen);
        // #FFFF5555 is the opaque form of the game's §c red, expected on the screen once the name
        // is refused.
        assertTrue(screen.contains("colour #FFFF5555"), screen);
        click("Cancel");
        click("Del");
        click("Cancel");
        // Cancel on the rename screen and on the delete prompt each lead back to the profile list.
        assertInstanceOf(ProfileScreen.class, game.client.currentScreen);
        assertTrue(Files.exists(file("alpha")) && Files.exists(file("beta")));
        assertEquals(2, SimpleKeybindProfiles.getProfileManager().getAllProfiles().size());
    }

    @Test
    void applyingAnUnknownNameReportsNoSuccess() throws Exception {
        start();
        // A bare dispatcher holding only this command, so the command runs without the client's
        // console.
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        KeybindCommand.register(dispatcher);
        out.reset();
        // The command returns 0 when nothing was applied; its error text goes to the source's
        // feedback, which class_2168 prints.
        assertEquals(0, dispatcher.execute("keybindconfigs nope", new class_2168()));
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("§cProfile not found: §fnope"));
        // A failed apply leaves no profile active.
        assertNull(SimpleKeybindProfiles.getProfileManager().getActiveProfileName());
    }
}
