// Stand-in for Lost Infinity's xol.lostinfinity.gui.guis.GuiChemistryTable (the chemistry table's screen).
package xol.lostinfinity.gui.guis;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;

public class GuiChemistryTable extends GuiContainer {
    public GuiChemistryTable(Container container) {
        super(container);
    }
}
