// Stand-in for Wireless Pattern Terminal (p455w0rd)'s p455w0rd.wpt.container.ContainerWPT (AE2's pattern terminal, carried wirelessly).
package p455w0rd.wpt.container;

import appeng.container.AEBaseContainer;
import appeng.helpers.IContainerCraftingPacket;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.util.Platform;
import appeng.util.inv.IAEAppEngInventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.SlotCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;
import net.minecraftforge.items.IItemHandler;

import p455w0rd.wpt.container.slot.SlotPatternTerm;

public class ContainerWPT extends AEBaseContainer implements IAEAppEngInventory, IContainerCraftingPacket {
    private final AppEngInternalInventory craftingMatrixInv = new AppEngInternalInventory(this, 9);
    private final AppEngInternalInventory craftingMatrixOutput = new AppEngInternalInventory(null, 1);
    private final AppEngInternalInventory pattern = new AppEngInternalInventory(null, 2);
    private final IItemHandler storage;
    private final SlotPatternTerm craftSlot = new SlotPatternTerm(craftingMatrixOutput, 110, 36);
    private IRecipe currentRecipe;
    public boolean craftingMode = true;

    public ContainerWPT(InventoryPlayer ip, IItemHandler storage) {
        super(ip);
        this.storage = storage;
    }

    @Override
    public IItemHandler getInventoryByName(String name) {
        return "crafting".equals(name) ? craftingMatrixInv : "pattern".equals(name) ? pattern : null;
    }

    @Override
    public void onChangeInventory(IItemHandler inv, int slot) {
        this.getAndUpdateOutput();
    }

    public boolean isCraftingMode() {
        return this.craftingMode;
    }

    public ItemStack getAndUpdateOutput() {
        World world = this.getPlayerInv().field_70458_d.field_70170_p;
        InventoryCrafting ic = new InventoryCrafting(this, 3, 3);
        for (int x = 0; x < 9; x++) ic.func_70299_a(x, this.craftingMatrixInv.getStackInSlot(x));
        if (this.currentRecipe == null || !this.currentRecipe.func_77569_a(ic, world)) this.currentRecipe = CraftingManager.func_192413_b(ic, world);
        ItemStack is = this.currentRecipe == null ? ItemStack.field_190927_a : this.currentRecipe.func_77572_b(ic);
        this.craftingMatrixOutput.setStackInSlot(0, is);
        return is;
    }

    public void encode() {
        ItemStack result = this.craftingMode ? this.getAndUpdateOutput() : ItemStack.field_190927_a;
        ItemStack output = Platform.patternFor(this.pattern, result);
        if (output.func_190926_b()) return;
        output.func_77982_d(Platform.encode(this.craftingMatrixInv, result, this.craftingMode));
        this.pattern.setStackInSlot(1, output);
    }

    public void craftOrGetItem(ItemStack[] grid) {
        EntityPlayer p = this.getPlayerInv().field_70458_d;
        InventoryCrafting ic = Platform.grid(grid);
        IRecipe r = CraftingManager.func_192413_b(ic, p.field_70170_p);
        if (r == null) return;
        ItemStack is = r.func_77572_b(ic);
        InventoryCrafting real = Platform.extract(this.storage, ic);
        IRecipe rr = CraftingManager.func_192413_b(real, p.field_70170_p);
        if (rr == r && ItemStack.func_77989_b(rr.func_77572_b(real), is)) {
            InventoryCraftResult craftingResult = new InventoryCraftResult();
            craftingResult.func_193056_a(rr);
            new SlotCrafting(p, real, craftingResult, 0, 0, 0).func_190901_a(p, is);
            Platform.give(p, real);
            Platform.give(p, is);
        } else {
            Platform.insert(this.storage, real);
        }
    }
}
