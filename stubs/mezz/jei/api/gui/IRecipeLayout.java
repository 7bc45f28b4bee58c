// Stand-in for JEI 4.x's mezz.jei.api.gui.IRecipeLayout.
package mezz.jei.api.gui;

public interface IRecipeLayout {
    IGuiItemStackGroup getItemStacks();
}
