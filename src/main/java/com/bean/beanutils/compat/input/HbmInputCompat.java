/*
 * Turns off HBM's boolean static config field `enableKeybindOverlap` through reflection, and turns
 * it off again each time HBM's config changes. `install` calls `disableOverlap` once. It registers
 * an event listener and marks itself installed only if that first call succeeds, so a failed
 * install can be retried by a later call. The reflected field is looked up once and cached for
 * later calls from the listener.
 */
package com.bean.beanutils.compat.input;

import java.lang.reflect.Field;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** 关闭 HBM 自带的重叠按键绑定模拟。 */
public final class HbmInputCompat {

    private static final Logger LOGGER = LogManager.getLogger("BeanUtilsInput");
    /**
     * Cached after the first successful lookup. While it is null, each call repeats the class and
     * field lookup.
     */
    private static Field overlap;
    /**
     * Set only after the first disable succeeds, so a failed attempt leaves it false and lets a
     * later `install` call try again.
     */
    private static boolean installed;

    /** 只安装一次；HBM 配置变化后再次关闭重叠模拟。 */
    public static void install() {
        if (installed) {
            return;
        }
        // No listener is registered when the config class or field can't be reached, so config
        // changes are then ignored.
        if (!disableOverlap()) {
            return;
        }
        MinecraftForge.EVENT_BUS.register(new HbmInputCompat());
        installed = true;
    }

    /** 通过对应静态配置字段关闭重复按键模拟；失败时返回 false。 */
    static boolean disableOverlap() {
        try {
            if (overlap == null) {
                Class<?> config = Class.forName("com.hbm.config.GeneralConfig",
                        false, HbmInputCompat.class.getClassLoader());
                overlap = config.getField("enableKeybindOverlap");
            }
            // Writes and logs only when the field is currently true. Repeated calls while it is
            // already false do nothing and log nothing.
            if (overlap.getBoolean(null)) {
                overlap.setBoolean(null, false);
                LOGGER.info("Disabled HBM's duplicate keybind-overlap emulation;"
                        + " Key Binding Patch handles overlapping bindings");
            }
            return true;
        } catch (ReflectiveOperationException | RuntimeException incompatibleHbm) {
            LOGGER.warn("Could not disable HBM's duplicate keybind-overlap emulation",
                    incompatibleHbm);
            return false;
        }
    }

    @SubscribeEvent
    public void onConfigChanged(ConfigChangedEvent.OnConfigChangedEvent event) {
        // Reruns the disable only for HBM's own config events; other mods' changes are ignored.
        // The returned flag is not used here.
        if ("hbm".equals(event.getModID())) {
            disableOverlap();
        }
    }
}
