// Stand-in for Mouse Tweaks' yalter.mousetweaks.impl.mixin.AccessGuiContainer (its accessor mixin interface on GuiContainer).
package yalter.mousetweaks.impl.mixin;

public interface AccessGuiContainer {
    void setIgnoreMouseUp(boolean ignoreMouseUp);

    boolean getDragSplitting();

    int getDragSplittingButton();
}
