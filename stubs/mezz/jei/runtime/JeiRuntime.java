// Stand-in for JEI 4.x's registration, recipe registry and runtime (mezz.jei.startup.ModRegistry, mezz.jei.recipes.RecipeRegistry, mezz.jei.runtime.JeiRuntime) in one class.
package mezz.jei.runtime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.IJeiHelpers;
import mezz.jei.api.IJeiRuntime;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.IRecipeRegistry;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.recipe.IIngredientType;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeCategoryRegistration;
import mezz.jei.api.recipe.IRecipeWrapper;
import net.minecraft.client.gui.inventory.GuiContainer;

public class JeiRuntime implements IModRegistry, IRecipeCategoryRegistration, IJeiRuntime, IRecipeRegistry, IGuiHelper {
    public record ClickArea(Class<? extends GuiContainer> gui, int x, int y, int width, int height, List<String> uids) {
    }

    private final Map<String, IRecipeCategory> categories = new LinkedHashMap<>();
    private final Map<String, List<IRecipeWrapper>> recipes = new LinkedHashMap<>();
    private final Map<String, List<Object>> catalysts = new LinkedHashMap<>();
    public final Map<Object, List<String>> ingredientInfo = new LinkedHashMap<>();
    public final List<ClickArea> clickAreas = new ArrayList<>();

    public void addRecipeCategories(IRecipeCategory... added) {
        // A repeated uid silently replaces the earlier category, whereas JEI rejects a duplicate
        // uid with an exception.
        for (IRecipeCategory category : added) categories.put(category.getUid(), category);
    }

    public IJeiHelpers getJeiHelpers() {
        return () -> this;
    }

    public IDrawable createBlankDrawable(int width, int height) {
        // Ignores width and height, whereas JEI's blank drawable has that size.
        return (minecraft, x, y) -> {
        };
    }

    public <V> IDrawable createDrawableIngredient(V ingredient) {
        return createBlankDrawable(16, 16);
    }

    public IDrawable getSlotDrawable() {
        return createBlankDrawable(18, 18);
    }

    public void addRecipes(Collection<?> added, String uid) {
        // Each recipe must already be an IRecipeWrapper or a ClassCastException follows, whereas
        // JEI wraps other objects through registered handlers.
        for (Object recipe : added) addRecipe((IRecipeWrapper) recipe, uid);
    }

    public void addRecipeCatalyst(Object catalyst, String... uids) {
        for (String uid : uids) catalysts.computeIfAbsent(uid, k -> new ArrayList<>()).add(catalyst);
    }

    public <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, String... descriptionKeys) {
        // A second call for the same ingredient replaces its keys, whereas JEI adds a separate
        // info page for each call.
        ingredientInfo.put(ingredient, List.of(descriptionKeys));
    }

    public void addRecipeClickArea(Class<? extends GuiContainer> gui, int x, int y, int width, int height, String... uids) {
        clickAreas.add(new ClickArea(gui, x, y, width, height, List.of(uids)));
    }

    public IRecipeRegistry getRecipeRegistry() {
        return this;
    }

    public List<IRecipeCategory> getRecipeCategories() {
        return List.copyOf(categories.values());
    }

    public IRecipeCategory getRecipeCategory(String uid) {
        return categories.get(uid);
    }

    @SuppressWarnings("unchecked")
    public <T extends IRecipeWrapper> List<T> getRecipeWrappers(IRecipeCategory<T> category) {
        return (List<T>) recipes.getOrDefault(category.getUid(), List.of());
    }

    public List<Object> getRecipeCatalysts(IRecipeCategory category) {
        return catalysts.getOrDefault(category.getUid(), List.of());
    }

    public void addRecipe(IRecipeWrapper recipe, String uid) {
        recipes.computeIfAbsent(uid, k -> new ArrayList<>()).add(recipe);
    }

    public void removeRecipe(IRecipeWrapper recipe, String uid) {
        recipes.getOrDefault(uid, new ArrayList<>()).remove(recipe);
    }
}
