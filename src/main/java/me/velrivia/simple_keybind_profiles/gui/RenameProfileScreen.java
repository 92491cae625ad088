/*
 * Lets the user rename one profile. The field starts with the current name, and Confirm or Enter
 * passes the trimmed text to ProfileManager.renameProfile. On success, or when nothing changed,
 * the screen returns to its parent. On failure it stays open with the field tinted, so the name
 * can be edited.
 */
package me.velrivia.simple_keybind_profiles.gui;

import me.velrivia.simple_keybind_profiles.SimpleKeybindProfiles;
import me.velrivia.simple_keybind_profiles.profile.KeybindProfile;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class RenameProfileScreen extends class_437 {

    private final class_437 parent;
    /**
     * The profile object is kept, and its name is read each time confirm or the render runs.
     */
    private final KeybindProfile profile;
    private class_342 nameField;

    public RenameProfileScreen(class_437 parent, KeybindProfile profile) {
        super(class_2561.method_43470("Rename Profile"));
        this.parent = parent;
        this.profile = profile;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        nameField = new class_342(this.field_22793, centerX - 100, centerY - 10, 200, 20,
                class_2561.method_43470("New name"));
        nameField.method_1852(profile.getName());
        // Allows up to 64 characters; unlike creation in ProfileScreen, neither the 10-character
        // limit nor the no-space rule is applied in this screen.
        nameField.method_1880(64);
        this.method_37063(nameField);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Confirm"), btn -> confirm())
                .method_46434(centerX - 105, centerY + 16, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), btn ->
                class_310.method_1551().method_1507(parent)
        ).method_46434(centerX + 5, centerY + 16, 100, 20).method_46431());
    }

    private void confirm() {
        String newName = nameField.method_1882().trim();
        // An empty or unchanged name counts as a cancel; for example, '  pvp ' for profile pvp
        // trims to pvp and simply returns.
        if (newName.isEmpty() || newName.equals(profile.getName())) {
            class_310.method_1551().method_1507(parent);
            return;
        }
        boolean ok = SimpleKeybindProfiles.getProfileManager().renameProfile(profile.getName(), newName);
        // The screen stays open so the name can be corrected and confirmed again.
        if (!ok) {
            // Rename failed – tint the field red
            nameField.method_1868(0xFFFF5555);
        } else {
            class_310.method_1551().method_1507(parent);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xC0101010, 0xD0101010);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFFFF);
        // The current name is drawn 30 above the centre line, above the field that starts at
        // centerY - 10.
        context.method_27534(this.field_22793, class_2561.method_43470("§7Renaming: §f" + profile.getName()),
                this.field_22789 / 2, this.field_22790 / 2 - 30, 0xFFAAAAAA);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int keyCode = input.comp_4795();
        if (keyCode == 257 || keyCode == 335) { // ENTER or KP_ENTER
            confirm();
            return true;
        }

        return super.method_25404(input);
    }
}
