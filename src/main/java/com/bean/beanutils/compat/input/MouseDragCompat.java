/*
 * Writes vanilla `GuiContainer`'s boolean drag-splitting field by reflection, for any
 * `GuiContainer` instance, including subclasses. The field is found once under either of its two
 * names and then cached. The first failure sets a flag that stops every later attempt for the rest
 * of the run.
 */
package com.bean.beanutils.compat.input;

import java.lang.reflect.Field;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

import org.apache.logging.log4j.LogManager;

/** 设置 vanilla GuiContainer 的拖拽分堆状态，供 Mouse Tweaks 兼容使用。 */
public final class MouseDragCompat {

    private static Field dragSplitting;
    /**
     * Never reset once set. After one failed lookup or write, `setDragSplitting` returns at once
     * on every later call and logs nothing more.
     */
    private static boolean failed;

    private MouseDragCompat() {}

    /** 仅支持 vanilla GuiContainer 的安全反射；非 GuiContainer 或反射已失败时无动作。 */
    public static void setDragSplitting(Object gui, boolean dragging) {
        if (failed || !(gui instanceof GuiContainer)) {
            return;
        }
        try {
            if (dragSplitting == null) {
                dragSplitting = findDragSplitting(GuiContainer.class);
            }
            // The field is declared on `GuiContainer` itself, so the same cached `Field` works on
            // any subclass instance.
            dragSplitting.setBoolean(gui, dragging);
        } catch (ReflectiveOperationException | RuntimeException incompatibleGui) {
            failed = true;
            LogManager.getLogger("BeanUtilsInput")
                    .warn("Could not clear Mouse Tweaks' vanilla drag state",
                            incompatibleGui);
        }
    }

    /** 支持开发环境及 SRG 字段名，同时不绑定 Mouse Tweaks 类。 */
    static Field findDragSplitting(Class<?> guiType) {
        // Passes the SRG name first, then the readable development name. A lookup that finds
        // neither throws an unchecked exception, which the caller catches.
        return ReflectionHelper.findField(guiType, "field_147007_t", "dragSplitting");
    }
}
