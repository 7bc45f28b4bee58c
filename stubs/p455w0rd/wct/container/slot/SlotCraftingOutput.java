// Stand-in for Wireless Crafting Terminal (p455w0rd)'s p455w0rd.wct.container.slot.SlotCraftingOutput (crafts from the terminal's grid).
package p455w0rd.wct.container.slot;

import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;
import appeng.container.slot.AppEngSlot;
import appeng.helpers.IContainerCraftingPacket;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.util.Platform;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.NonNullList;
import net.minecraft.world.World;

public class SlotCraftingOutput extends AppEngSlot {
    private final AppEngInternalInventory craftInv;
    private final IContainerCraftingPacket container;

    public SlotCraftingOutput(AppEngInternalInventory craftInv, AppEngInternalInventory output, IContainerCraftingPacket container) {
        super(output, 0, 131, 36);
        this.craftInv = craftInv;
        this.container = container;
    }

    public void doClick(EntityPlayer who) {
        Platform.give(who, this.craftItem(who, this.func_75211_c(), null, null));
    }

    private ItemStack craftItem(EntityPlayer p, ItemStack request, IMEMonitor<IAEItemStack> inv, IItemList<?> all) {
        ItemStack[] grid = new ItemStack[9];
        for (int x = 0; x < 9; x++) grid[x] = this.craftInv.getStackInSlot(x).func_77946_l();
        InventoryCrafting ic = Platform.grid(grid);
        IRecipe r = request.func_190926_b() ? null : this.findRecipe(ic, p.field_70170_p);
        if (r == null) return ItemStack.field_190927_a;
        NonNullList<ItemStack> remaining = this.getRemainingItems(ic, p.field_70170_p);
        for (int x = 0; x < 9; x++) {
            this.craftInv.extractItem(x, 1, false);
            if (this.craftInv.getStackInSlot(x).func_190926_b()) this.craftInv.setStackInSlot(x, remaining.get(x));
            else Platform.give(p, remaining.get(x));
        }
        p.field_71070_bA.func_75130_a(null);
        return r.func_77572_b(ic);
    }

    protected IRecipe findRecipe(InventoryCrafting ic, World world) {
        return CraftingManager.func_192413_b(ic, world);
    }

    protected NonNullList<ItemStack> getRemainingItems(InventoryCrafting ic, World world) {
        return CraftingManager.func_180303_b(ic, world);
    }
}
