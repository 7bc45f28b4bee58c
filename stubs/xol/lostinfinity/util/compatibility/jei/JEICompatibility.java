// Stand-in for Lost Infinity's JEI plugin xol.lostinfinity.util.compatibility.jei.JEICompatibility (its chemistry and compression categories, one recipe each).
package xol.lostinfinity.util.compatibility.jei;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.ingredients.VanillaTypes;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeCategoryRegistration;
import mezz.jei.api.recipe.IRecipeWrapper;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

@JEIPlugin
public class JEICompatibility implements IModPlugin {
    private static final String[][] MACHINES = {
        {"chemistryradiochronic", "colixium", "phoroxium", "radiochronic_isotope"},
        {"chemistrynegametric", "laraxium", "colixium", "negametric_isotope"},
        {"compressiontable", "phoroxium", "laraxium"},
    };

    public void registerCategories(IRecipeCategoryRegistration registry) {
        if (!Loader.isModLoaded("lostinfinity")) return;
        for (String[] machine : MACHINES) registry.addRecipeCategories(new IRecipeCategory<IRecipeWrapper>() {
            public String getUid() {
                return "lostinfinity." + machine[0];
            }

            public String getTitle() {
                return machine[0];
            }

            public String getModName() {
                return "Lost Infinity";
            }

            public IDrawable getBackground() {
                return registry.getJeiHelpers().getGuiHelper().createBlankDrawable(160, 74);
            }

            public void setRecipe(IRecipeLayout layout, IRecipeWrapper recipe, IIngredients ingredients) {
                layout.getItemStacks().set(ingredients);
            }
        });
    }

    public void register(IModRegistry registry) {
        if (!Loader.isModLoaded("lostinfinity")) return;
        for (String[] machine : MACHINES) {
            List<ItemStack> stacks = new ArrayList<>();
            for (int i = 1; i < machine.length; i++)
                stacks.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("lostinfinity", machine[i]))));
            IRecipeWrapper recipe = ingredients -> {
                ingredients.setInputs(VanillaTypes.ITEM, stacks.subList(0, stacks.size() - 1));
                ingredients.setOutputs(VanillaTypes.ITEM, stacks.subList(stacks.size() - 1, stacks.size()));
            };
            registry.addRecipes(List.of(recipe), "lostinfinity." + machine[0]);
        }
    }
}
