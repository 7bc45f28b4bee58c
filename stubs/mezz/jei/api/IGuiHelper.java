// Stand-in for JEI 4.x's mezz.jei.api.IGuiHelper (drawables for recipe categories).
package mezz.jei.api;

import mezz.jei.api.gui.IDrawable;

public interface IGuiHelper {
    IDrawable createBlankDrawable(int width, int height);

    <V> IDrawable createDrawableIngredient(V ingredient);

    IDrawable getSlotDrawable();
}
