/*
 * Entry point of the mod. On startup it builds and initialises the one shared ProfileManager, then
 * registers the keybindconfigs command with each command dispatcher. The command and all three
 * screens reach that manager through getProfileManager.
 */
package me.velrivia.simple_keybind_profiles;

import me.velrivia.simple_keybind_profiles.command.KeybindCommand;
import me.velrivia.simple_keybind_profiles.profile.ProfileManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleKeybindProfiles implements ModInitializer {

    public static final String MOD_ID = "simple_keybind_profiles";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static ProfileManager profileManager;

    @Override
    public void onInitialize() {
        LOGGER.info("Simple Keybind Profiles initialized!");

        profileManager = new ProfileManager();
        profileManager.init();

        // Register /keybindconfigs command
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                KeybindCommand.register(dispatcher));
    }

    /**
     * Returns null until onInitialize has run, since the field is only set there.
     */
    public static ProfileManager getProfileManager() {
        return profileManager;
    }
}
