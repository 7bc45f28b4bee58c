// Stand-in for Minecraft 1.12.2's net.minecraft.creativetab.CreativeTabs (host game; members under their SRG names).
package net.minecraft.creativetab;

public abstract class CreativeTabs {
    public static final CreativeTabs field_78026_f = new CreativeTabs("misc") { };

    /**
     * The label is ignored here; the game's tab keeps it.
     */
    public CreativeTabs(String label) { }
}
