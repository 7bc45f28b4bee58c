/*
 * Routes the "BeanUtilsLostInfinityJEI" logger into an in-memory list, starts the game with JEI
 * and Lost Infinity, and runs Shown inside it. Shown checks catalysts, grinder output, the
 * chemistry table's info text and its click area, then builds a catalog from JSON on a fresh
 * runtime to see that bad recipes are dropped. Once the run is over, the test method checks the
 * per-category display counts the plugin logged.
 */
package com.bean.beanutils.compat.jei;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.*;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.*;
import org.junit.jupiter.api.*;

import com.bean.beanutils.GameLaunch;
import com.google.gson.Gson;

import mezz.jei.JustEnoughItems;
import mezz.jei.runtime.JeiRuntime;
import net.minecraft.item.ItemStack;
import xol.lostinfinity.gui.guis.GuiChemistryTable;

/** The Lost Infinity JEI plugin with JEI and Lost Infinity's chemistry table. */
class LostInfinityJeiLaunchTest {
    /**
     * A copy-on-write list, so messages appended from any logging thread don't clash with the test
     * reading the list.
     */
    static final List<String> LOG = new CopyOnWriteArrayList<>();

    @BeforeAll
    static void up() {
        // One log4j context for test and game, so the appender sees the plugin's runtime log.
        System.setProperty("log4j2.contextSelector", "org.apache.logging.log4j.core.selector.BasicContextSelector");
        // No filter or layout; only each event's formatted message text is kept.
        AbstractAppender capture = new AbstractAppender("capture", null, null, true, Property.EMPTY_ARRAY) {
            public void append(LogEvent event) {
                LOG.add(event.getMessage().getFormattedMessage());
            }
        };
        // Started before it is attached, so it accepts events from the first message on.
        capture.start();
        ((org.apache.logging.log4j.core.Logger) LogManager.getLogger("BeanUtilsLostInfinityJEI")).addAppender(capture);
        // Lets INFO messages from this logger through, which the assertions on LOG depend on.
        Configurator.setLevel("BeanUtilsLostInfinityJEI", Level.INFO);
        GameLaunch.start("--mods", "jei,lostinfinity");
    }

    @Test
    void tableLinkedMachineRecordsShownBadRecordsDropped() {
        GameLaunch.run(Shown.class);
        // LOG.toString() is the failure message, so a failing run shows every captured line.
        assertTrue(LOG.contains("Lost Infinity category lostinfinity.chemistrynegametric has 1 recipe display(s)"), LOG.toString());
        assertTrue(LOG.contains("Lost Infinity category beanutils.lostinfinity.grinder has 1 recipe display(s)"));
    }

    public static class Shown {
        public static void main(String[] args) {
            JeiRuntime jei = JustEnoughItems.runtime;
            // Each of the four categories, the grinder one included, must have exactly one
            // catalyst.
            for (String uid : List.of("lostinfinity.chemistryradiochronic", "lostinfinity.chemistrynegametric",
                    "lostinfinity.compressiontable", "beanutils.lostinfinity.grinder"))
                assertEquals(1, jei.getRecipeCatalysts(jei.getRecipeCategory(uid)).size(), uid);
            List<LostInfinityCatalog.Display> grinder = jei.getRecipeWrappers(jei.getRecipeCategory("beanutils.lostinfinity.grinder"));
            assertEquals(3, grinder.get(0).outputs.get(0).func_190916_E());
            // Takes the first key of ingredientInfo as the chemistry table, so the assertions
            // below fail if another item comes first.
            ItemStack table = (ItemStack) jei.ingredientInfo.keySet().iterator().next();
            assertEquals("lostinfinity:chemistry_table", table.func_77973_b().getRegistryName().toString());
            assertEquals(List.of("beanutils.jei.lostinfinity.chemistry_table"), jei.ingredientInfo.get(table));
            assertEquals(new JeiRuntime.ClickArea(GuiChemistryTable.class, 126, 8, 36, 14,
                    List.of("lostinfinity.chemistryradiochronic", "lostinfinity.chemistrynegametric")), jei.clickAreas.get(0));

            String bone = "{\"item\":\"lostinfinity:voidsplit_bone\"}";
            // Gson's fromJson(String) reads leniently, which allows the unquoted keys and single
            // quotes; the three recipes are a valid bone to bone, one naming lostinfinity:none,
            // and one with unparseable NBT.
            LostInfinityCatalog catalog = new Gson().fromJson("{categories:[{key:t,machine:'lostinfinity:grinder',recipes:["
                    + "{inputs:[" + bone + "],outputs:[" + bone + "]}, {inputs:[{item:'lostinfinity:none'}],outputs:[]},"
                    + "{inputs:[{item:'lostinfinity:voidsplit_bone',nbt:'{broken'}],outputs:[]}]}]}", LostInfinityCatalog.class);
            // A fresh runtime keeps the game's own registrations out of the count; categories go
            // in before recipes so category "t" exists when they are added.
            JeiRuntime fresh = new JeiRuntime();
            catalog.registerCategories(fresh);
            catalog.register(fresh);
            // The category key "t" is looked up as "beanutils.lostinfinity.t", and only the valid
            // bone recipe must remain.
            assertEquals(1, fresh.getRecipeWrappers(fresh.getRecipeCategory("beanutils.lostinfinity.t")).size());
        }
    }
}
