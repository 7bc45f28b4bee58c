// Stand-in for Enchanting Infuser's com.fuzs.enchantinginfuser.client.gui.screens.inventory.GuiInfuser (its ScrollingList is the patch target of InfuserScrollPatcher).
package com.fuzs.enchantinginfuser.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

public class GuiInfuser {
    /** One enchantment row; remembers where it was last drawn. */
    public static class Entry {
        public int drawnY = -1;
        public boolean hovered;

        void render(int x, int y, int width, int height, int mouseX, int mouseY) {
            drawnY = y;
            hovered = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }
    }

    /** The enchantment list: len rows visible, the first of them entries[scrollPos]. */
    public static class ScrollingList {
        public final List<Entry> entries = new ArrayList<>();
        public int len;
        public int scrollPos;
        private final int x, y, width, rowHeight;

        public ScrollingList(int x, int y, int width, int rowHeight, int len) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.rowHeight = rowHeight;
            this.len = len;
        }

        public void draw(int mouseX, int mouseY) {
            for (int row = 0; row < len && scrollPos + row < entries.size(); row++) {
                entries.get(scrollPos + row).render(x, y + row * rowHeight, width, rowHeight, mouseX, mouseY);
            }
        }
    }
}
