// Stand-in for Minecraft 1.12.2's net.minecraft.util.text.event.HoverEvent (host game; members under their SRG names).
package net.minecraft.util.text.event;

import net.minecraft.util.text.ITextComponent;

/**
 * Lacks equals and hashCode here, so events compare by identity, while vanilla compares action and
 * value.
 */
public class HoverEvent {
    private final Action field_150704_a;
    private final ITextComponent field_150703_b;

    public HoverEvent(Action action, ITextComponent value) {
        this.field_150704_a = action;
        this.field_150703_b = value;
    }

    public Action func_150701_a() { return field_150704_a; }
    public ITextComponent func_150702_b() { return field_150703_b; }

    public enum Action {
        SHOW_TEXT("show_text"), SHOW_ITEM("show_item"), SHOW_ENTITY("show_entity");

        private final String field_150690_d;

        Action(String name) { this.field_150690_d = name; }

        public String func_150673_b() { return field_150690_d; }

        public static Action func_150684_a(String name) {
            for (Action action : values()) if (action.field_150690_d.equals(name)) return action;
            return null;
        }
    }
}
