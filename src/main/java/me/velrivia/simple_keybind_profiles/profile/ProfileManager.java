/*
 * Keeps an in-memory list of keybind profiles, mirrors each one to a pretty-printed JSON file in a
 * keybind-configs folder under the game directory, and applies a chosen profile to the client's
 * key bindings. init must run first, since it sets the folder path and fills the list from disk.
 * Lookups ignore case and return the first match in list order, while file paths come from
 * sanitizeFileName of the stored name. Create, rename and delete change the list and the folder
 * together, and rename and delete keep the active name in step.
 */
package me.velrivia.simple_keybind_profiles.profile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import me.velrivia.simple_keybind_profiles.SimpleKeybindProfiles;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

/**
 * Manages all {@link KeybindProfile} instances.
 *
 * Profiles are stored as one JSON file each inside the {@code keybind-configs/}
 * folder of the game directory. The "active profile" is tracked in memory — applying
 * a profile writes bindings into Minecraft's live options and saves them to options.txt.
 */
public class ProfileManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String PROFILES_DIR_NAME = "keybind-configs";

    private Path profilesDir;
    private final List<KeybindProfile> profiles = new ArrayList<>();
    /**
     * Null until a profile is applied, and set back to null when that profile is deleted.
     */
    private String activeProfileName = null;

    public Path getConfigsFolder() {
        return profilesDir;
    }

    // ─── Init ─────────────────────────────────────────────────────────────────

    public void init() {
        profilesDir = FabricLoader.getInstance().getGameDir().resolve(PROFILES_DIR_NAME);
        try {
            // A failure here is only logged; the listing in loadAllProfiles then fails and is
            // logged as well, which leaves the list empty.
            Files.createDirectories(profilesDir);
        } catch (IOException e) {
            SimpleKeybindProfiles.LOGGER.error("Failed to create keybind-configs directory", e);
        }
        loadAllProfiles();
    }

    // ─── CRUD ─────────────────────────────────────────────────────────────────

    public KeybindProfile createProfileFromCurrentBindings(String name) {
        // No name check is made: with a duplicate name, the new file overwrites the old one, while
        // getProfile keeps finding the earlier entry. The save result is ignored, so the profile
        // stays listed even if writing fails.
        KeybindProfile profile = new KeybindProfile(name, captureCurrentBindings());
        profiles.add(profile);
        saveProfileToDisk(profile);
        SimpleKeybindProfiles.LOGGER.info("Created profile: {}", name);
        return profile;
    }

    public Optional<KeybindProfile> getProfile(String name) {
        // With "PvP" stored, getProfile("pvp") finds it.
        return profiles.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst();
    }

    public List<KeybindProfile> getAllProfiles() {
        // A read-only view rather than a copy, so it shows later additions and removals.
        return Collections.unmodifiableList(profiles);
    }

    public boolean renameProfile(String oldName, String newName) {
        if (newName == null || newName.isBlank()) return false;
        // This lookup ignores case, so renaming "PvP" to "pvp" finds the profile itself and
        // returns false.
        if (getProfile(newName).isPresent()) return false;
        return getProfile(oldName).map(profile -> {
            // The old name and path have to be taken before setName, or they would be the new ones.
            String storedName = profile.getName();
            Path oldFile = profilesDir.resolve(sanitizeFileName(storedName) + ".json");
            profile.setName(newName);
            // The old file is deleted only once the new one is saved, and only when it is another
            // file; a failed save keeps the old name. A failed delete is ignored, so the old file can
            // remain and load again as a separate profile.
            if (!saveProfileToDisk(profile)) { profile.setName(storedName); return false; }
            if (!oldFile.equals(profilesDir.resolve(sanitizeFileName(newName) + ".json"))) {
                try { Files.deleteIfExists(oldFile); } catch (IOException ignored) {}
            }
            // The match is exact, so an oldName that differs in case from the stored active name
            // leaves the active name unchanged.
            if (oldName.equals(activeProfileName)) activeProfileName = newName;
            return true;
        }).orElse(false);
    }

    public boolean deleteProfile(String name) {
        Optional<KeybindProfile> opt = getProfile(name);
        if (opt.isEmpty()) return false;
        profiles.remove(opt.get());
        // Built from the stored name rather than the argument, so a lookup that differed in case
        // still deletes the right file.
        Path file = profilesDir.resolve(sanitizeFileName(opt.get().getName()) + ".json");
        try { Files.deleteIfExists(file); } catch (IOException ignored) {}
        if (name.equals(activeProfileName)) activeProfileName = null;
        SimpleKeybindProfiles.LOGGER.info("Deleted profile: {}", name);
        return true;
    }

    /**
     * Apply a profile: write its bindings into the live Minecraft options
     * and save to options.txt.
     */
    public boolean applyProfile(String name) {
        return getProfile(name).map(profile -> {
            class_310 client = class_310.method_1551();
            // With no client instance, returns false without changing any binding or the active
            // name.
            if (client == null) return false;

            Map<String, String> bindings = profile.getBindings();
            // Only bindings whose ID is in the profile change; the rest keep their value, and
            // profile entries with no matching binding are ignored.
            for (class_304 kb : client.field_1690.field_1839) {
                String storedKeyName = bindings.get(kb.method_1431());
                if (storedKeyName != null) {
                    kb.method_1422(class_3675.method_15981(storedKeyName));
                }
            }
            // Both calls run once, after every binding has been set.
            class_304.method_1426();
            client.field_1690.method_1640();

            // Stores the profile's own name, which may differ in case from the argument, so the
            // markers that compare it with stored names find it.
            activeProfileName = profile.getName();
            SimpleKeybindProfiles.LOGGER.info("Applied profile: {}", name);
            return true;
        }).orElse(false);
    }

    public String getActiveProfileName() { return activeProfileName; }

    // ─── Persistence ──────────────────────────────────────────────────────────

    private void loadAllProfiles() {
        // Clearing first keeps a repeated load from adding each file twice.
        profiles.clear();
        try (Stream<Path> stream = Files.list(profilesDir)) {
            // The suffix check is case-sensitive, so a file ending in ".JSON" is not read.
            stream.filter(p -> p.toString().endsWith(".json")).forEach(path -> {
                try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    KeybindProfile profile = profileFromJson(GSON.fromJson(r, JsonObject.class));
                    if (profile != null) profiles.add(profile);
                } catch (IOException | RuntimeException ex) {
                    SimpleKeybindProfiles.LOGGER.warn("Skipping corrupt profile file: {}", path, ex);
                }
            });
        } catch (IOException e) {
            SimpleKeybindProfiles.LOGGER.error("Failed to list profile files", e);
        }
        SimpleKeybindProfiles.LOGGER.info("Loaded {} keybind profile(s).", profiles.size());
    }

    private boolean saveProfileToDisk(KeybindProfile profile) {
        Path file = profilesDir.resolve(sanitizeFileName(profile.getName()) + ".json");
        // The writer truncates an existing file, so a profile whose sanitized name equals
        // another's overwrites that file.
        try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            GSON.toJson(profileToJson(profile), w);
        } catch (IOException e) {
            SimpleKeybindProfiles.LOGGER.error("Failed to save profile: {}", profile.getName(), e);
            return false;
        }
        return true;
    }

    // ─── Binding capture ──────────────────────────────────────────────────────

    private Map<String, String> captureCurrentBindings() {
        // Stores the same ID-to-key-name pairs that applyProfile reads back. With no client
        // instance the map stays empty, and the profile is created with no bindings.
        Map<String, String> map = new LinkedHashMap<>();
        class_310 client = class_310.method_1551();
        if (client != null) {
            for (class_304 kb : client.field_1690.field_1839) {
                map.put(kb.method_1431(), kb.method_1428());
            }
        }
        return map;
    }

    // ─── JSON serialization ───────────────────────────────────────────────────

    private JsonObject profileToJson(KeybindProfile profile) {
        // Writes {"name": ..., "bindings": {id: value, ...}}, the layout that profileFromJson
        // reads.
        JsonObject root = new JsonObject();
        root.addProperty("name", profile.getName());
        JsonObject bindings = new JsonObject();
        profile.getBindings().forEach(bindings::addProperty);
        root.add("bindings", bindings);
        return root;
    }

    private KeybindProfile profileFromJson(JsonObject obj) {
        if (!obj.has("name") || !obj.has("bindings")) return null;
        // The profile takes the name stored inside the file, not the file's name, so the two need
        // not match.
        String name = obj.get("name").getAsString();
        Map<String, String> bindings = new LinkedHashMap<>();
        JsonObject bindObj = obj.getAsJsonObject("bindings");
        for (Map.Entry<String, JsonElement> e : bindObj.entrySet()) {
            bindings.put(e.getKey(), e.getValue().getAsString());
        }
        return new KeybindProfile(name, bindings);
    }

    /**
     * Each character other than letters, digits, underscore, hyphen, dot or space becomes an
     * underscore, then outer spaces are trimmed: " PvP: 1/2 " becomes "PvP_ 1_2". Names such as
     * "a:b" and "a/b" therefore map to the same file.
     */
    private String sanitizeFileName(String name) {
        return name.replaceAll("[^a-zA-Z0-9_\\-. ]", "_").trim();
    }
}
