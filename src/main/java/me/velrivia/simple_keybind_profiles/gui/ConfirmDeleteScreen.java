/*
 * Asks the user to confirm deleting one profile by name. The confirm button removes it through
 * ProfileManager.deleteProfile and returns to the calling screen, rebuilding it when that screen
 * is a ProfileScreen. Cancel returns without any change.
 */
package me.velrivia.simple_keybind_profiles.gui;

import me.velrivia.simple_keybind_profiles.SimpleKeybindProfiles;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ConfirmDeleteScreen extends class_437 {

    private final class_437 parent;
    /**
     * Profiles are matched by this name, so the screen acts on whichever profile carries it at the
     * moment the button is pressed.
     */
    private final String profileName;

    public ConfirmDeleteScreen(class_437 parent, String profileName) {
        super(class_2561.method_43470("Delete Profile?"));
        this.parent = parent;
        this.profileName = profileName;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The two 100-wide buttons sit 10 apart around centerX. For example, with field_22789 at
        // 320, centerX is 160, so Yes spans 55 to 155 and Cancel spans 165 to 265.
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("§cYes, Delete"), btn -> {
            SimpleKeybindProfiles.getProfileManager().deleteProfile(profileName);
            class_310.method_1551().method_1507(parent);
            // When the caller is a ProfileScreen, a new ProfileScreen with the same parent replaces
            // it, and its list is built again from the manager without the deleted profile.
            if (parent instanceof ProfileScreen ps) {
                class_310.method_1551().method_1507(new ProfileScreen(ps.parent));
            }
        }).method_46434(centerX - 105, centerY + 10, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), btn ->
                class_310.method_1551().method_1507(parent)
        ).method_46434(centerX + 5, centerY + 10, 100, 20).method_46431());
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xC0101010, 0xD0101010);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        this.method_25420(context, mouseX, mouseY, deltaTicks);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFF5555);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }
}
