/*
 * Client initializer that only logs a startup line and sets up nothing else; profile state lives
 * in the manager that SimpleKeybindProfiles creates.
 */
package me.velrivia.simple_keybind_profiles.client;

import me.velrivia.simple_keybind_profiles.SimpleKeybindProfiles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class SimpleKeybindProfilesClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        SimpleKeybindProfiles.LOGGER.info("Simple Keybind Profiles client initialized!");
    }
}
