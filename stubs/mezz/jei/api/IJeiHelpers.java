// Stand-in for JEI 4.x's mezz.jei.api.IJeiHelpers.
package mezz.jei.api;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
