/*
 * Main screen for managing keybind profiles. It lists the profiles kept by ProfileManager, with
 * Load, Rename and Delete buttons on each row, and offers a name field that saves the current
 * bindings as a new profile. method_25426 lays out the fixed widgets and then calls
 * rebuildProfileList, which places the rows according to scrollOffset. Each render refreshes the
 * character counter. The rename and delete screens receive this screen as their parent, and
 * ConfirmDeleteScreen reads its parent field to build a fresh copy after a deletion.
 */
package me.velrivia.simple_keybind_profiles.gui;

import java.util.List;

import me.velrivia.simple_keybind_profiles.SimpleKeybindProfiles;
import me.velrivia.simple_keybind_profiles.profile.KeybindProfile;
import me.velrivia.simple_keybind_profiles.profile.ProfileManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ProfileScreen extends class_437 {

    /**
     * Rows are ENTRY_HEIGHT plus PADDING apart and start at LIST_TOP before scrolling.
     */
    private static final int ENTRY_HEIGHT = 24;
    /**
     * For example, with scrollOffset 0, row 2 starts at 40 + 2 * 28 = 96.
     */
    private static final int LIST_TOP = 40;
    private static final int BUTTON_W = 50;
    private static final int BUTTON_H = 20;
    private static final int PADDING = 4;

    /**
     * Package-private so that ConfirmDeleteScreen can build a replacement screen with the same
     * parent.
     */
    final class_437 parent;
    private final ProfileManager manager;

    private class_342 newProfileField;

    // ─── Widgets that are rebuilt on refresh ──────────────────────────────────
    private class_4185 counterButton;

    // ─── List scroll offset ───────────────────────────────────────────────────
    private int scrollOffset = 0;

    /**
     * Set when the listener has just stripped spaces from the field; while it is true,
     * updateCounter shows the space warning.
     */
    private boolean hadSpace = false;

    public ProfileScreen(class_437 parent) {
        super(class_2561.method_43470("Keybind Profiles"));
        this.parent = parent;
        this.manager = SimpleKeybindProfiles.getProfileManager();
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // The field and the + New, Open Folder and Back buttons all share y = field_22790 - 30,
        // and the counter sits 22 above that row.
        int bottomY = this.field_22790 - 30;
        int fieldW = 160;

        // Character counter (read-only)
        counterButton = class_4185.method_46430(class_2561.method_43470("0/10"), btn -> {})
                .method_46434(12, bottomY - 22, 100, BUTTON_H)
                .method_46431();
        counterButton.field_22763 = false;
        this.method_37063(counterButton);

        // Text field for new profile name
        newProfileField = new class_342(this.field_22793, 12, bottomY, fieldW, 20,
                class_2561.method_43470("Profile name"));
        newProfileField.method_47404(class_2561.method_43470("New profile name..."));
        newProfileField.method_1880(20); // Hard limit

        newProfileField.method_1863(text -> {
            if (text.contains(" ")) {
                // Setting the text triggers this listener again with the space-free text,
                // so the flag is set afterwards
                newProfileField.method_1852(text.replace(" ", ""));
                this.hadSpace = true;
            } else {
                // Any later edit without a space clears the flag, so the warning lasts only until
                // the next change.
                this.hadSpace = false;
            }
        });
        this.method_37063(newProfileField);

        // "Create" button next to the field
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+ New"), btn -> createProfile())
                .method_46434(12 + fieldW + PADDING, bottomY, BUTTON_W, BUTTON_H)
                .method_46431());

        // "Open profiles folder" button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Open Folder"), btn -> openFolder())
                .method_46434(12 + fieldW + PADDING + BUTTON_W + PADDING, bottomY, 75, BUTTON_H)
                .method_46431());

        // Back button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), btn ->
                        this.field_22787.method_1507(parent))
                .method_46434(this.field_22789 - 12 - BUTTON_W, bottomY, BUTTON_W, BUTTON_H)
                .method_46431());

        rebuildProfileList();
    }

    // ─── Rebuild profile list widgets ─────────────────────────────────────────

    private void rebuildProfileList() {
        List<KeybindProfile> profiles = manager.getAllProfiles();

        int listY = LIST_TOP - scrollOffset;

        for (int i = 0; i < profiles.size(); i++) {
            KeybindProfile profile = profiles.get(i);
            int y = listY + i * (ENTRY_HEIGHT + PADDING);
            // Only add widgets for visible entries
            if (y + ENTRY_HEIGHT < LIST_TOP || y > this.field_22790 - 60) continue;

            // The active marker is decided by comparing names with the manager, so after Load it
            // moves only once the list has been built again.
            boolean isActive = profile.getName().equals(manager.getActiveProfileName());
            String labelText = (isActive ? "§a▶ " : "") + "§f" + profile.getName();

            // Profile name label (a button that just shows text)
            this.method_37063(class_4185.method_46430(class_2561.method_43470(labelText), btn -> {})
                    .method_46434(12, y, 120, ENTRY_HEIGHT)
                    .method_46431());

            // Delete button
            int btnX = this.field_22789 - 12 - BUTTON_W;
            // Row buttons are laid out right to left, 54 apart: with field_22789 at 320, Del is at
            // x 258, Rename at 204 and Load at 150. Each lambda captures its own row's profile.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("§cDel"), btn ->
                            this.field_22787.method_1507(new ConfirmDeleteScreen(this, profile.getName())))
                    .method_46434(btnX, y + 2, BUTTON_W, BUTTON_H)
                    .method_46431());

            // Rename button
            btnX -= BUTTON_W + PADDING;
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Rename"), btn ->
                            this.field_22787.method_1507(new RenameProfileScreen(this, profile)))
                    .method_46434(btnX, y + 2, BUTTON_W, BUTTON_H)
                    .method_46431());

            // Load button
            btnX -= BUTTON_W + PADDING;
            this.method_37063(class_4185.method_46430(class_2561.method_43470("§eLoad"), btn -> {
                // The result of applyProfile is not checked here, unlike in the command, which
                // reports a missing profile.
                manager.applyProfile(profile.getName());
                this.method_41843();
            }).method_46434(btnX, y + 2, BUTTON_W, BUTTON_H).method_46431());
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Update the counter logic before rendering widgets
        updateCounter();

        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFFFF);
    }

    private void updateCounter() {
        // Guards against a render that happens before method_25426 has created both widgets.
        if (newProfileField == null || counterButton == null) return;

        int length = newProfileField.method_1882().length();
        String colorPrefix = "§a";
        String suffix = " / 10 Chars";

        // The checks run in order. An 11-character name shows red '11 / 10 Chars' even if spaces
        // were just stripped; otherwise the space warning replaces the suffix, and an empty field
        // is grey.
        if (length > 10) {
            colorPrefix = "§c";
        } else if (hadSpace) {
            colorPrefix = "§c";
            suffix = " (No Spaces!)";
        } else if (length == 0) {
            colorPrefix = "§7";
        }

        counterButton.method_25355(class_2561.method_43470(colorPrefix + length + suffix));
    }

    // ─── Actions ─────────────────────────────────────────────────────────────

    private void createProfile() {
        // The text is checked again here because the field accepts up to 20 characters, while
        // creation is limited to 10.
        String name = newProfileField.method_1882().trim();
        // Double check length just in case
        if (name.isEmpty() || name.length() > 10 || name.contains(" ")) return;
        // An existing name is refused silently rather than overwritten.
        if (manager.getProfile(name).isPresent()) return;

        manager.createProfileFromCurrentBindings(name);
        // Clearing the field fires the listener with empty text, which also resets hadSpace.
        newProfileField.method_1852("");
        this.method_41843();
    }

    private void openFolder() {
        class_156.method_668().method_672(manager.getConfigsFolder().toFile());
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each unit of verticalAmount moves the list by 15, and the offset never drops below 0.
        // From 30, an amount of -1 gives 45 and an amount of 1 gives 15; from 0, an amount of 1
        // stays at 0.
        scrollOffset = (int) Math.max(0, scrollOffset - verticalAmount * 15);
        this.method_41843();
        return true;
    }
}
