// Stand-in for JEI 4.x's mezz.jei.api.IJeiRuntime (handed to plugins once JEI has started).
package mezz.jei.api;

public interface IJeiRuntime {
    IRecipeRegistry getRecipeRegistry();
}
