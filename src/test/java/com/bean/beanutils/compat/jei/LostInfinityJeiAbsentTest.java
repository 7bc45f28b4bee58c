/*
 * Starts the game with JEI and without Lost Infinity, then checks that JEI's runtime has no
 * category whose uid contains "lostinfinity", no ingredient info and no click areas.
 */
package com.bean.beanutils.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.*;

import com.bean.beanutils.GameLaunch;

import mezz.jei.JustEnoughItems;

/** Without Lost Infinity, JEI starts and the plugin adds nothing. */
class LostInfinityJeiAbsentTest {
    @BeforeAll
    static void up() {
        GameLaunch.start("--mods", "jei");
    }

    @Test
    void withoutTheTableNothingIsAdded() {
        GameLaunch.run(Absent.class);
    }

    public static class Absent {
        public static void main(String[] args) {
            // The list, map and list print as "[]", "{}" and "[]" only when all three are empty.
            assertEquals("[] {} []", JustEnoughItems.runtime.getRecipeCategories().stream().filter(c -> c.getUid()
                    .contains("lostinfinity")).toList() + " " + JustEnoughItems.runtime.ingredientInfo + " " + JustEnoughItems.runtime.clickAreas);
        }
    }
}
