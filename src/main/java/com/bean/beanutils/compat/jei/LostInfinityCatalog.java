/*
 * Holds a Gson-loaded description of extra JEI display categories and catalyst links for Lost
 * Infinity, and provides the JEI category and recipe-wrapper types that show them. `load` reads
 * one classpath JSON into the public list fields. `registerCategories` runs during JEI's category
 * phase and `register` afterwards; both use the same `uid()` values and resolve item ids through
 * Forge's item registry. A machine whose catalyst item is missing is skipped in both phases. A
 * single record with any stack that can't be resolved is dropped on its own. `Category` places
 * inputs in a three-column grid at the left and outputs in two columns starting at x 128.
 */
package com.bean.beanutils.compat.jei;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IGuiItemStackGroup;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.ingredients.VanillaTypes;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeCategoryRegistration;
import mezz.jei.api.recipe.IRecipeWrapper;

import net.minecraft.client.Minecraft;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTException;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Lost Infinity JEI 数据目录。
 * <p> 从 JSON 读取额外的机器显示分类及其配方，并把物品链接为已有 Lost Infinity
 * 分类的催化剂。</p> */
public final class LostInfinityCatalog {

    private static final Logger LOG =
            LogManager.getLogger("BeanUtilsLostInfinityJEI");

    /**
     * Field names match the JSON keys. Because Gson builds the object through its no-argument
     * constructor, a key absent from the file keeps its empty list.
     */
    public List<Link> native_links = Collections.emptyList();
    public List<Machine> categories = Collections.emptyList();

    /**
     * Makes the item `item` a catalyst for each existing category uid listed in `categories`.
     */
    public static final class Link {
        public String item;
        public List<String> categories;
    }

    /**
     * Describes one new category: `key` forms its uid, `machine` is the catalyst item id and also
     * supplies the icon, and `title` is the display name.
     */
    public static final class Machine {
        public String key;
        public String title;
        public String machine;
        public List<Record> recipes;

        /**
         * For example, key "abc" gives uid "beanutils.lostinfinity.abc", which `register` and
         * `Category.getUid` must both use.
         */
        public String uid() {
            return "beanutils.lostinfinity." + key;
        }
    }

    public static final class Record {
        public List<Stack> inputs;
        public List<Stack> outputs;
        public String note;
    }

    public static final class Stack {
        public String item;
        /**
         * Defaults to 1 when the JSON omits it. `resolve` rejects values below 1, so an explicit 0
         * drops the whole record.
         */
        public int count = 1;
        public String nbt;
    }

    /** 通过类加载器读取 classpath 资源；读取失败时返回空目录。 */
    public static LostInfinityCatalog load() {
        try (InputStream in = LostInfinityCatalog.class.getResourceAsStream(
                "/assets/beanutils/lostinfinity_jei.json")) {
            if (in == null) {
                // Thrown inside the try, so a missing resource reaches the same catch, log and
                // empty-catalog result as a parse error.
                throw new IllegalStateException("Missing Lost Infinity JEI catalog");
            }
            return new Gson().fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8),
                    LostInfinityCatalog.class);
        } catch (Exception ex) {
            LOG.error("Could not read Lost Infinity JEI display catalog", ex);
            return new LostInfinityCatalog();
        }
    }

    public void registerCategories(IRecipeCategoryRegistration registry) {
        IGuiHelper gui = registry.getJeiHelpers().getGuiHelper();
        for (Machine machine : categories) {
            // A machine with an unresolvable catalyst gets no category. `register` skips the same
            // machine, so no recipes are added under a uid that was never registered.
            ItemStack catalyst = resolve(machine.machine, 1, null);
            if (!catalyst.func_190926_b()) {
                registry.addRecipeCategories(new Category(gui, machine, catalyst));
            }
        }
    }

    public void register(IModRegistry registry) {
        for (Link link : native_links) {
            ItemStack catalyst = resolve(link.item, 1, null);
            if (!catalyst.func_190926_b()) {
                registry.addRecipeCatalyst(catalyst,
                        link.categories.toArray(new String[0]));
            }
        }
        // Total of recipe displays actually added across all machines, used only in the summary
        // log.
        int displays = 0;
        for (Machine machine : categories) {
            ItemStack catalyst = resolve(machine.machine, 1, null);
            if (catalyst.func_190926_b()) {
                continue;
            }
            List<Display> recipes = new ArrayList<>();
            for (Record record : machine.recipes) {
                List<ItemStack> inputs = resolveAll(record.inputs);
                List<ItemStack> outputs = resolveAll(record.outputs);
                // A null from `resolveAll` drops only this record; the machine's other records are
                // still added.
                if (inputs != null && outputs != null) {
                    recipes.add(new Display(inputs, outputs, record.note));
                }
            }
            registry.addRecipeCatalyst(catalyst, machine.uid());
            registry.addRecipes(recipes, machine.uid());
            displays += recipes.size();
        }
        // The link and category counts come straight from the lists, so entries skipped because of
        // missing items are counted too.
        LOG.info("Linked {} additional native Lost Infinity categories; added {}"
                        + " machine/interaction displays across {} categories",
                native_links.size(), displays, categories.size());
    }

    /**
     * All-or-nothing: returns null at the first stack that fails to resolve. An empty spec list
     * gives an empty list.
     */
    private static List<ItemStack> resolveAll(List<Stack> specs) {
        List<ItemStack> result = new ArrayList<>();
        for (Stack spec : specs) {
            ItemStack stack = resolve(spec.item, spec.count, spec.nbt);
            if (stack.func_190926_b()) {
                return null;
            }
            result.add(stack);
        }
        return result;
    }

    /**
     * Each failure returns the shared empty stack (`field_190927_a`), which callers test with
     * `func_190926_b`. An unknown id or invalid NBT logs a warning; a null item or a count below 1
     * fails silently.
     */
    private static ItemStack resolve(String name, int count, String nbt) {
        ResourceLocation id = new ResourceLocation(name);
        if (!ForgeRegistries.ITEMS.containsKey(id)) {
            LOG.warn("Skipping Lost Infinity JEI record: item {} is absent", name);
            return ItemStack.field_190927_a;
        }
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null || count < 1) {
            return ItemStack.field_190927_a;
        }
        ItemStack stack = new ItemStack(item, count);
        // NBT text is parsed by `JsonToNBT` and set as the stack's whole tag. A parse error
        // rejects the stack instead of showing it untagged.
        if (nbt != null) {
            try {
                stack.func_77982_d(JsonToNBT.func_180713_a(nbt));
            } catch (NBTException ex) {
                LOG.warn("Skipping Lost Infinity JEI record with invalid NBT for {}",
                        name, ex);
                return ItemStack.field_190927_a;
            }
        }
        return stack;
    }

    /**
     * Slot ids and positions in `setRecipe` follow the order of these lists.
     */
    public static final class Display implements IRecipeWrapper {
        public final List<ItemStack> inputs;
        public final List<ItemStack> outputs;
        public final String note;

        Display(List<ItemStack> inputs, List<ItemStack> outputs, String note) {
            this.inputs = inputs;
            this.outputs = outputs;
            this.note = note;
        }

        @Override
        public void getIngredients(IIngredients ingredients) {
            ingredients.setInputs(VanillaTypes.ITEM, inputs);
            ingredients.setOutputs(VanillaTypes.ITEM, outputs);
        }

        @Override
        public void drawInfo(Minecraft mc, int width, int height,
                             int mouseX, int mouseY) {
            // Draws the note below the slot rows at y 64, within the 176-pixel width of the
            // background.
            mc.field_71466_p.func_78279_b(note, 0, 64, 176, 0x404040);
        }
    }

    public static final class Category implements IRecipeCategory<Display> {
        private final Machine machine;
        private final IDrawable background;
        private final IDrawable icon;
        private final IDrawable slot;

        Category(IGuiHelper gui, Machine machine, ItemStack catalyst) {
            this.machine = machine;
            // A blank 176×180 background; every slot and text position used below falls inside it.
            this.background = gui.createBlankDrawable(176, 180);
            this.icon = gui.createDrawableIngredient(catalyst);
            this.slot = gui.getSlotDrawable();
        }

        @Override public String getUid() { return machine.uid(); }
        @Override public String getTitle() { return machine.title; }
        @Override public String getModName() { return "Lost Infinity Stones"; }
        @Override public IDrawable getBackground() { return background; }
        @Override public IDrawable getIcon() { return icon; }

        @Override
        public void setRecipe(IRecipeLayout layout, Display recipe,
                              IIngredients ingredients) {
            IGuiItemStackGroup stacks = layout.getItemStacks();
            for (int i = 0; i < recipe.inputs.size(); i++) {
                // Inputs fill three columns spaced 18 pixels apart. For example, i = 4 gives
                // column 1, row 1, so the slot is at (18, 18).
                stacks.init(i, true, (i % 3) * 18, (i / 3) * 18);
            }
            for (int i = 0; i < recipe.outputs.size(); i++) {
                // Output ids continue after the input ids so they never clash. With 3 inputs,
                // outputs take ids 3 and 4; output i = 3 sits at (128+18, 9+18) = (146, 27).
                stacks.init(recipe.inputs.size() + i, false,
                        128 + (i % 2) * 18, 9 + (i / 2) * 18);
            }
            // Filling from the wrapper's ingredients relies on the slots initialised above, inputs
            // first and then outputs.
            stacks.set(ingredients);
        }

        @Override
        public void drawExtras(Minecraft mc) {
            // Draws slot frames for the largest input and output counts across all of the
            // machine's records, so every recipe in the category shares one frame layout. With
            // records of 2 and 5 inputs, 5 input frames are drawn, and records dropped at
            // registration still count.
            int inputs = 0;
            int outputs = 0;
            for (Record record : machine.recipes) {
                inputs = Math.max(inputs, record.inputs.size());
                outputs = Math.max(outputs, record.outputs.size());
            }
            for (int i = 0; i < inputs; i++) {
                slot.draw(mc, (i % 3) * 18, (i / 3) * 18);
            }
            for (int i = 0; i < outputs; i++) {
                slot.draw(mc, 128 + (i % 2) * 18, 9 + (i / 2) * 18);
            }
            // The arrow appears only when both sides have at least one slot frame.
            if (inputs > 0 && outputs > 0) {
                mc.field_71466_p.func_78276_b("->", 90, 22, 0x404040);
            }
        }
    }
}
