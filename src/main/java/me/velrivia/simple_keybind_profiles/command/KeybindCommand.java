/*
 * Defines the keybindconfigs command with Brigadier. Run with no argument, it lists every saved
 * profile and marks the active one. Given a name, it asks ProfileManager.applyProfile to switch to
 * that profile and reports the outcome. Suggestions offer the names of all profiles, read from the
 * manager each time they are requested.
 */
package me.velrivia.simple_keybind_profiles.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;

import me.velrivia.simple_keybind_profiles.SimpleKeybindProfiles;
import me.velrivia.simple_keybind_profiles.profile.KeybindProfile;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class KeybindCommand {

    /**
     * Suggests every profile name without filtering by what has been typed; the list is fetched on
     * each request, so new or renamed profiles appear at once.
     */
    private static final SuggestionProvider<class_2168> PROFILE_SUGGESTIONS =
            (ctx, builder) -> {
                SimpleKeybindProfiles.getProfileManager().getAllProfiles()
                        .forEach(p -> builder.suggest(p.getName()));
                return builder.buildFuture();
            };

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("keybindconfigs")

                        // No args → list all profiles
                        .executes(ctx -> {
                            List<KeybindProfile> profiles = SimpleKeybindProfiles.getProfileManager().getAllProfiles();
                            if (profiles.isEmpty()) {
                                ctx.getSource().method_9226(
                                        () -> class_2561.method_43470("§eNo keybind profiles saved yet."), false);
                            } else {
                                // Builds a header followed by one line per profile. For example,
                                // profiles pvp and build with build active give '  §fpvp' and '
                                // §fbuild §a(active)'; trim then drops the final newline.
                                StringBuilder sb = new StringBuilder("§6Keybind Profiles:\n");
                                for (KeybindProfile p : profiles) {
                                    // The active name is fetched again for each row; a null active
                                    // name matches nothing.
                                    String marker = p.getName().equals(
                                            SimpleKeybindProfiles.getProfileManager().getActiveProfileName())
                                            ? " §a(active)" : "";
                                    sb.append("  §f").append(p.getName()).append(marker).append("\n");
                                }
                                ctx.getSource().method_9226(
                                        () -> class_2561.method_43470(sb.toString().trim()), false);
                            }
                            // Returns 1 in both branches, even when there is nothing to list.
                            return 1;
                        })

                        // With a name arg → apply that profile
                        .then(class_2170.method_9244("profileName", StringArgumentType.greedyString())
                                .suggests(PROFILE_SUGGESTIONS)
                                .executes(ctx -> {
                                    String name = StringArgumentType.getString(ctx, "profileName");
                                    boolean applied = SimpleKeybindProfiles.getProfileManager().applyProfile(name);
                                    if (applied) {
                                        ctx.getSource().method_9226(
                                                () -> class_2561.method_43470("§aApplied keybind profile: §f" + name),
                                                false);
                                    } else {
                                        ctx.getSource().method_9226(
                                                () -> class_2561.method_43470("§cProfile not found: §f" + name),
                                                false);
                                    }
                                    // Returning 0 marks the command as having had no effect when
                                    // the name was not found.
                                    return applied ? 1 : 0;
                                }))
        );
    }
}
