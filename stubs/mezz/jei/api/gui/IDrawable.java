// Stand-in for JEI 4.x's mezz.jei.api.gui.IDrawable.
package mezz.jei.api.gui;

import net.minecraft.client.Minecraft;

public interface IDrawable {
    void draw(Minecraft minecraft, int xOffset, int yOffset);
}
