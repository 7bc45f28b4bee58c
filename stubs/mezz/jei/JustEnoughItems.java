// Stand-in for JEI 4.x's mezz.jei.JustEnoughItems and its start (finds @JEIPlugin classes, runs them on the client once loading completes).
package mezz.jei;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JEIPlugin;
import mezz.jei.runtime.JeiRuntime;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.discovery.ASMDataTable;
import net.minecraftforge.fml.common.event.FMLLoadCompleteEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod(modid = "jei")
public class JustEnoughItems {
    public static JeiRuntime runtime;
    private final List<IModPlugin> plugins = new ArrayList<>();

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) throws ReflectiveOperationException {
        for (ASMDataTable.ASMData data : event.getAsmData().getAll(JEIPlugin.class.getName()))
            plugins.add((IModPlugin) Class.forName(data.getClassName()).getDeclaredConstructor().newInstance());
    }

    @Mod.EventHandler
    public void loadComplete(FMLLoadCompleteEvent event) {
        if (FMLCommonHandler.instance().getSide() != Side.CLIENT) return;
        runtime = new JeiRuntime();
        // JEI also calls registerItemSubtypes and registerIngredients first, and it logs and drops
        // a plugin that throws; here only these three steps run and an exception escapes.
        for (IModPlugin plugin : plugins) plugin.registerCategories(runtime);
        for (IModPlugin plugin : plugins) plugin.register(runtime);
        for (IModPlugin plugin : plugins) plugin.onRuntimeAvailable(runtime);
    }
}
