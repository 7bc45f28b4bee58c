// Stand-in for Mouse Tweaks' yalter.mousetweaks.handlers.GuiContainerHandler (patch target of MouseTweaksDragPatcher).
package yalter.mousetweaks.handlers;

import net.minecraft.client.gui.inventory.GuiContainer;
import yalter.mousetweaks.impl.mixin.AccessGuiContainer;

public class GuiContainerHandler {
    protected GuiContainer guiContainer;

    public GuiContainerHandler(GuiContainer guiContainer) {
        this.guiContainer = guiContainer;
    }

    /** Takes a right-button drag over from vanilla; true when vanilla's drag splitting was running. */
    public boolean disableRMBDraggingFunctionality() {
        AccessGuiContainer access = (AccessGuiContainer) guiContainer;
        access.setIgnoreMouseUp(true);
        if (access.getDragSplitting() && access.getDragSplittingButton() == 1) {
            access.setIgnoreMouseUp(false);
            return true;
        }
        return false;
    }
}
