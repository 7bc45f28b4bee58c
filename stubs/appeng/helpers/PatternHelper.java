// Stand-in for AE2 rv6's appeng.helpers.PatternHelper (reads an encoded pattern; the constructor finds its crafting recipe).
package appeng.helpers;

import appeng.container.ContainerNull;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;

public class PatternHelper {
    private final InventoryCrafting crafting = new InventoryCrafting(new ContainerNull(), 3, 3);
    private final IRecipe standardRecipe;

    public PatternHelper(ItemStack is, World w) {
        NBTTagCompound encodedValue = is.func_77978_p();
        if (encodedValue == null) throw new IllegalArgumentException("No pattern here!");
        // Only the in list is read here; AE2's helper also reads the pattern's out list and its
        // substitute flag, and this stub ignores both.
        NBTTagList inTag = encodedValue.func_150295_c("in", 10);
        for (int x = 0; x < inTag.func_74745_c() && x < 9; x++) {
            NBTTagCompound ingredient = inTag.func_150305_b(x);
            this.crafting.func_70299_a(x, ingredient.func_74764_b("id") ? new ItemStack(ingredient) : ItemStack.field_190927_a);
        }
        if (encodedValue.func_74767_n("crafting")) {
            this.standardRecipe = CraftingManager.func_192413_b(this.crafting, w);
            if (this.standardRecipe == null) throw new IllegalStateException("No pattern here!");
        } else {
            this.standardRecipe = null;
        }
    }

    public ItemStack getOutput(InventoryCrafting craftingInv, World w) {
        if (this.standardRecipe == null) throw new IllegalStateException("Only crafting recipes supported.");
        return this.standardRecipe.func_77569_a(craftingInv, w) ? this.standardRecipe.func_77572_b(craftingInv) : ItemStack.field_190927_a;
    }
}
