// Stand-in for Mod Menu's list of mods: the one mod's name and its Configure button, which opens
// the screen that the mod's factory makes, with this screen as its parent.
package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ModsScreen extends class_437 {
    private final String modName;
    private final ModMenuApi api;

    public ModsScreen(String modName, ModMenuApi api) {
        super(class_2561.method_43470("Mods"));
        this.modName = modName;
        this.api = api;
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Configure"), btn ->
                this.field_22787.method_1507(api.getModConfigScreenFactory().create(this))
        ).method_46434(12, 40, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43470(modName), this.field_22789 / 2, 28, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
