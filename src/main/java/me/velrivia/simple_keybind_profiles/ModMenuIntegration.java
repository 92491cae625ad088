/*
 * Hands Mod Menu a factory for this mod's settings screen; ProfileScreen::new fits it because that
 * constructor takes the parent screen that Back returns to.
 */
package me.velrivia.simple_keybind_profiles;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.velrivia.simple_keybind_profiles.gui.ProfileScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ProfileScreen::new;
    }
}
