/*
 * A JEI plugin that links Lost Infinity's chemistry table to its recipes and adds the extra
 * categories from the catalog, but only when the table item is registered. JEI calls
 * `registerCategories`, then `register`, then `onRuntimeAvailable`, and the catalog loaded in the
 * first call is reused by the later ones. `register` makes the table a catalyst for two fixed
 * categories, adds an info page, hands over to the catalog and adds a click area on the table's
 * GUI if that class loads. `onRuntimeAvailable` logs one visible-recipe count per related category
 * uid.
 */
package com.bean.beanutils.compat.jei;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mezz.jei.api.IJeiRuntime;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.IRecipeRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.ingredients.VanillaTypes;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeCategoryRegistration;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Lost Infinity Chemistry Table 的 JEI 使用和配方链接。 */
@JEIPlugin
public final class LostInfinityJeiPlugin implements IModPlugin {

    private static final Logger LOGGER =
            LogManager.getLogger("BeanUtilsLostInfinityJEI");
    private static final ResourceLocation TABLE =
            new ResourceLocation("lostinfinity", "chemistry_table");
    /**
     * Category uids defined by the other mod; used for the catalyst, the click area and the
     * runtime counts.
     */
    private static final String RADIOCHRONIC =
            "lostinfinity.chemistryradiochronic";
    private static final String NEGAMETRIC =
            "lostinfinity.chemistrynegametric";
    /**
     * Named by string so this plugin can load even when that mod's classes are absent.
     */
    private static final String GUI =
            "xol.lostinfinity.gui.guis.GuiChemistryTable";

    /**
     * Set in `register` and read in `onRuntimeAvailable`. When false, the runtime pass never
     * touches `catalog`, which may be null.
     */
    private boolean active;
    /**
     * Kept between JEI's phases so the JSON is read at most once in a normal run.
     */
    private LostInfinityCatalog catalog;

    @Override
    public void registerCategories(IRecipeCategoryRegistration registry) {
        if (ForgeRegistries.ITEMS.containsKey(TABLE)) {
            catalog = LostInfinityCatalog.load();
            catalog.registerCategories(registry);
        }
    }

    @Override
    public void register(IModRegistry registry) {
        // Computed again here rather than relying on `registerCategories` having run.
        active = ForgeRegistries.ITEMS.containsKey(TABLE);
        if (!active) {
            return;
        }
        Item item = ForgeRegistries.ITEMS.getValue(TABLE);
        if (item == null) {
            active = false;
            return;
        }
        ItemStack table = new ItemStack(item);
        registry.addRecipeCatalyst(table, RADIOCHRONIC, NEGAMETRIC);
        registry.addIngredientInfo(table, VanillaTypes.ITEM,
                "beanutils.jei.lostinfinity.chemistry_table");
        // Covers a run where `registerCategories` did not load the catalog.
        if (catalog == null) {
            catalog = LostInfinityCatalog.load();
        }
        catalog.register(registry);

        try {
            // Loading without initialising avoids running the GUI class's static code.
            // `asSubclass` throws `ClassCastException` if the class is not a `GuiContainer`.
            Class<? extends GuiContainer> gui = Class.forName(GUI, false,
                    LostInfinityJeiPlugin.class.getClassLoader())
                    .asSubclass(GuiContainer.class);
            // A 36×14 area at (126, 8) in the GUI's coordinates that opens both fixed categories.
            registry.addRecipeClickArea(gui, 126, 8, 36, 14,
                    RADIOCHRONIC, NEGAMETRIC);
        } catch (ClassNotFoundException | ClassCastException
                | LinkageError incompatibleGui) {
            LOGGER.warn("Chemistry Table usage links are active, but its JEI"
                    + " click area could not be registered", incompatibleGui);
        }
        LOGGER.info("Linked the Chemistry Table to its Radiochronic and"
                + " Negametric recipes in JEI/HEI");
    }

    /** 运行时统计各 Lost Infinity 分类的配方显示数量并写入日志。 */
    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        if (!active) {
            return;
        }
        IRecipeRegistry recipes = runtime.getRecipeRegistry();
        // Seeded with the two fixed uids. The `contains` checks stop categories that are found
        // both from JEI and from the catalog links from being counted twice.
        List<String> ids = new ArrayList<>(Arrays.asList(
                RADIOCHRONIC, NEGAMETRIC));
        for (IRecipeCategory category
                : recipes.getRecipeCategories()) {
            if (category.getUid().startsWith("lostinfinity.")
                    && !ids.contains(category.getUid())) {
                ids.add(category.getUid());
            }
        }
        for (LostInfinityCatalog.Link link : catalog.native_links) {
            for (String uid : link.categories) {
                if (!ids.contains(uid)) {
                    ids.add(uid);
                }
            }
        }
        // Machine uids start with "beanutils.", so the "lostinfinity." scan above never adds them.
        for (LostInfinityCatalog.Machine machine : catalog.categories) {
            ids.add(machine.uid());
        }
        for (String uid : ids) {
            IRecipeCategory category =
                    recipes.getRecipeCategory(uid);
            // An unknown uid, such as a machine skipped because its item is absent, counts as 0
            // and triggers the warning.
            int count = category == null ? 0
                    : recipes.getRecipeWrappers(category).size();
            if (count == 0) {
                LOGGER.warn("Lost Infinity category {} has no visible recipes;"
                        + " check JEI plugin registration", uid);
            } else {
                LOGGER.info("Lost Infinity category {} has {} recipe display(s)",
                        uid, count);
            }
        }
    }
}
