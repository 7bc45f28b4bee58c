// Stand-in for Tinkers' Construct 2.x's slimeknights.tconstruct.library.tools.ToolCore (a tool built from materials: head attack and durability, every trait).
package slimeknights.tconstruct.library.tools;

import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import slimeknights.tconstruct.library.materials.HeadMaterialStats;
import slimeknights.tconstruct.library.materials.Material;
import slimeknights.tconstruct.library.traits.ITrait;

public class ToolCore extends Item {
    public ItemStack buildItem(List<Material> materials) {
        // Takes attack and durability from the first material's first stats alone; Tinkers'
        // Construct combines every part's stats.
        HeadMaterialStats head = (HeadMaterialStats) materials.get(0).stats.get(0);
        NBTTagCompound tag = new NBTTagCompound(), traits = new NBTTagCompound();
        tag.func_74776_a("Attack", head.attack);
        tag.func_74768_a("Durability", head.durability);
        for (Material material : materials)
            for (ITrait trait : material.traits) traits.func_74757_a(trait.getIdentifier(), true);
        tag.func_74782_a("Traits", traits);
        ItemStack stack = new ItemStack(this);
        stack.func_77982_d(tag);
        return stack;
    }
}
