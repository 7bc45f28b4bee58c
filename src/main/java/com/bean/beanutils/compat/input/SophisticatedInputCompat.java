/*
 * When the game switches away from one of two storage or settings screens, resets the inventory
 * key binding's pending press counter so queued presses are not acted on afterwards. `install`
 * must succeed first: it finds the counter field and registers the listener once. `onGuiOpen` then
 * decides whether the switch really leaves such a screen. `isSophisticatedScreen` matches screens
 * by class name alone, so those classes need not be present. `discardQueuedPresses` zeroes the
 * counter and returns how many presses it dropped, which is used only for a debug log.
 */
package com.bean.beanutils.compat.input;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** 离开 Sophisticated 界面时清理排队但尚未消费的 vanilla inventory 按键。 */
public final class SophisticatedInputCompat {

    private static final Logger LOGGER = LogManager.getLogger("BeanUtilsInput");
    /**
     * Stays null until `install` succeeds, and `discardQueuedPresses` treats null as nothing to
     * do.
     */
    private static Field queuedPresses;
    private static boolean installed;

    /** 只安装一次；反射字段缺失时保持功能关闭。 */
    public static void install() {
        // A failure here is not remembered, so each install call retries the lookup and logs
        // again.
        if (installed) {
            return;
        }
        try {
            queuedPresses = findQueuedPresses(KeyBinding.class);
            MinecraftForge.EVENT_BUS.register(new SophisticatedInputCompat());
            installed = true;
            LOGGER.info("Enabled Sophisticated screen inventory-queue cleanup");
        } catch (RuntimeException incompatibleBinding) {
            LOGGER.warn("Could not enable Sophisticated screen inventory-queue cleanup",
                    incompatibleBinding);
        }
    }

    /** 支持开发环境中的可读字段名及常见 SRG 字段名。 */
    static Field findQueuedPresses(Class<?> bindingType) {
        return ReflectionHelper.findField(bindingType, "field_151474_i", "pressTime");
    }

    /** 当前界面为 Sophisticated 界面且即将切换到其他界面时，丢弃尚未消费的 inventory 按键。 */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onGuiOpen(GuiOpenEvent event) {
        // `field_71462_r` is read here as the screen still open before the switch, and
        // `event.getGui()` as the screen about to open.
        Minecraft mc = Minecraft.func_71410_x();
        // Lowest priority lets handlers that cancel the open run first, and a cancelled open keeps
        // the current screen, so nothing is discarded. Reopening the very same screen object is
        // not treated as leaving it. A null new GUI differs from the open screen, so closing to
        // the world does count as leaving.
        if (event.isCanceled() || mc == null || mc.field_71474_y == null
                || !isSophisticatedScreen(mc.field_71462_r)
                || event.getGui() == mc.field_71462_r) {
            return;
        }
        int removed = discardQueuedPresses(mc.field_71474_y.field_151445_Q);
        if (removed > 0) {
            LOGGER.debug("Discarded {} queued inventory press(es) while leaving {}",
                    removed, mc.field_71462_r.getClass().getName());
        }
    }

    static boolean isSophisticatedScreen(GuiScreen screen) {
        if (screen == null) {
            return false;
        }
        // Walks up the superclass chain so that subclasses of either base class match. For
        // example, a screen extending `StorageScreenBase` matches on the second pass. Comparing
        // names rather than `Class` objects avoids loading those classes here.
        for (Class<?> type = screen.getClass(); type != null; type = type.getSuperclass()) {
            String name = type.getName();
            if (name.equals("com.exiledradio.scorelegacy.client.gui.StorageScreenBase")
                    || name.equals("com.exiledradio.scorelegacy.client.gui.settings.SettingsScreenBase")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 when there is no field, no binding, no positive count, or the access fails.
     * Otherwise it returns the count that was cleared, for example 2 when two presses were queued.
     */
    static int discardQueuedPresses(KeyBinding inventory) {
        if (queuedPresses == null || inventory == null) {
            return 0;
        }
        try {
            int queued = queuedPresses.getInt(inventory);
            // Zero and negative counters are left exactly as they are.
            if (queued <= 0) {
                return 0;
            }
            queuedPresses.setInt(inventory, 0);
            return queued;
        } catch (IllegalAccessException incompatibleBinding) {
            LOGGER.warn("Could not clear queued inventory presses", incompatibleBinding);
            return 0;
        }
    }
}
