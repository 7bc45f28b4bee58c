// Stand-in for Minecraft 1.12.2's net.minecraft.client.gui.advancements.GuiAdvancement (host game; members under their SRG names).
package net.minecraft.client.gui.advancements;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;

/** One advancement widget of the advancements screen; its tooltip description is wrapped when built. */
public class GuiAdvancement {
    private static final Pattern PATTERN = Pattern.compile("(.+) \\S+");

    private final Advancement advancement;
    private final Minecraft minecraft;
    private final List<String> description;

    public GuiAdvancement(Minecraft minecraft, Advancement advancement, String description, int width) {
        this.minecraft = minecraft;
        this.advancement = advancement;
        this.description = this.func_192995_a(description, width);
    }

    /** Wraps the line to width, widening by up to 10 pixels when that pulls the next word up. */
    private List<String> func_192995_a(String line, int width) {
        if (line.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<String> list = this.minecraft.field_71466_p.func_78271_c(line, width);
            if (list.size() < 2) {
                return list;
            } else {
                String first = (String) list.get(0);
                String second = (String) list.get(1);
                int wider = this.minecraft.field_71466_p.func_78256_a(first + ' ' + second.split(" ")[0]);
                if (wider - width <= 10) {
                    return this.minecraft.field_71466_p.func_78271_c(line, wider);
                } else {
                    Matcher matcher = PATTERN.matcher(first);
                    if (matcher.matches()) {
                        int lastWord = this.minecraft.field_71466_p.func_78256_a(matcher.group(1));
                        if (width - lastWord <= 10) {
                            return this.minecraft.field_71466_p.func_78271_c(line, wider);
                        }
                    }
                    return list;
                }
            }
        }
    }
}
