/*
 * Holds one named profile: a name plus a mutable map from key ID to stored key name, which
 * ProfileManager fills, writes to JSON and applies.
 */
package me.velrivia.simple_keybind_profiles.profile;

import java.util.HashMap;
import java.util.Map;

public class KeybindProfile {

    // ─── Profile name ────────────────────────────────────────────────────────
    private String name;

    // ─── Bindings: keyId → MC key name (e.g. "key.keyboard.w") ──────────────
    private Map<String, String> bindings;

    public KeybindProfile(String name) {
        this.name     = name;
        this.bindings = new HashMap<>();
    }

    public KeybindProfile(String name, Map<String, String> bindings) {
        this.name     = name;
        // Copies into a new HashMap, so later changes to the caller's map don't reach the profile;
        // the order of a LinkedHashMap argument is not kept.
        this.bindings = new HashMap<>(bindings);
    }

    // ─── Getters / Setters ───────────────────────────────────────────────────

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    /**
     * Returns the live map, so edits through it change the profile; setBindings stores the given
     * map itself, without copying.
     */
    public Map<String, String> getBindings() { return bindings; }
    public void setBindings(Map<String, String> bindings) { this.bindings = bindings; }

    public void setBinding(String keyId, String keyValue) {
        bindings.put(keyId, keyValue);
    }

    public String getBinding(String keyId) {
        return bindings.get(keyId);
    }

    @Override
    public String toString() {
        return "KeybindProfile{name='" + name + "', bindings=" + bindings.size() + "}";
    }
}
