// Stand-in for Wireless Crafting Terminal (p455w0rd)'s p455w0rd.wct.container.ContainerWCT (crafting grid kept in the terminal item).
package p455w0rd.wct.container;

import appeng.container.AEBaseContainer;
import appeng.container.ContainerNull;
import appeng.helpers.IContainerCraftingPacket;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.util.inv.IAEAppEngInventory;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.items.IItemHandler;

import p455w0rd.wct.container.slot.SlotCraftingOutput;

public class ContainerWCT extends AEBaseContainer implements IAEAppEngInventory, IContainerCraftingPacket {
    private final AppEngInternalInventory craftingGrid = new AppEngInternalInventory(this, 9);
    private final SlotCraftingOutput outputSlot = new SlotCraftingOutput(craftingGrid, new AppEngInternalInventory(null, 1), this);
    private final ItemStack wirelessTerm;
    private IRecipe currentRecipe;

    public ContainerWCT(InventoryPlayer ip, ItemStack wirelessTerm) {
        super(ip);
        this.wirelessTerm = wirelessTerm;
    }

    @Override
    public IItemHandler getInventoryByName(String name) {
        return "crafting".equals(name) ? craftingGrid : null;
    }

    @Override
    public void onChangeInventory(IItemHandler inv, int slot) {
        this.func_75130_a(null);
    }

    @Override
    public void func_75130_a(IInventory inventory) {
        World world = this.getPlayerInv().field_70458_d.field_70170_p;
        InventoryCrafting ic = new InventoryCrafting(new ContainerNull(), 3, 3);
        for (int x = 0; x < 9; x++) ic.func_70299_a(x, this.craftingGrid.getStackInSlot(x));
        if (this.currentRecipe == null || !this.currentRecipe.func_77569_a(ic, world)) this.currentRecipe = CraftingManager.func_192413_b(ic, world);
        this.outputSlot.func_75215_d(this.currentRecipe == null ? ItemStack.field_190927_a : this.currentRecipe.func_77572_b(ic));
        this.writeToNBT();
    }

    public void writeToNBT() {
        NBTTagCompound tag = this.wirelessTerm.func_77978_p() == null ? new NBTTagCompound() : this.wirelessTerm.func_77978_p();
        this.craftingGrid.writeToNBT(tag, "crafting");
        this.wirelessTerm.func_77982_d(tag);
    }
}
