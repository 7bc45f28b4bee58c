// Stand-in for AE2 rv6's appeng.container.implementations.ContainerPatternEncoder (pattern terminal: grid, output, encoding, one-off crafts).
package appeng.container.implementations;

import appeng.container.AEBaseContainer;
import appeng.container.slot.SlotPatternTerm;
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

public class ContainerPatternEncoder extends AEBaseContainer implements IAEAppEngInventory, IContainerCraftingPacket {
    private final AppEngInternalInventory cOut = new AppEngInternalInventory(null, 1);
    private final AppEngInternalInventory pattern = new AppEngInternalInventory(null, 2);
    private final IItemHandler storage;
    protected IItemHandler crafting = new AppEngInternalInventory(this, 9);
    protected SlotPatternTerm craftSlot = new SlotPatternTerm(cOut, 110, 36);
    protected IRecipe currentRecipe;
    public boolean craftingMode = true;

    public ContainerPatternEncoder(InventoryPlayer ip, IItemHandler storage) {
        super(ip);
        this.storage = storage;
    }

    @Override
    public IItemHandler getInventoryByName(String name) {
        return "crafting".equals(name) ? crafting : "pattern".equals(name) ? pattern : null;
    }

    @Override
    public void onChangeInventory(IItemHandler inv, int slot) {
        this.getAndUpdateOutput();
    }

    public boolean isCraftingMode() {
        return this.craftingMode;
    }

    protected ItemStack getAndUpdateOutput() {
        World world = this.getPlayerInv().field_70458_d.field_70170_p;
        InventoryCrafting ic = new InventoryCrafting(this, 3, 3);
        for (int x = 0; x < 9; x++) ic.func_70299_a(x, this.crafting.getStackInSlot(x));
        if (this.currentRecipe == null || !this.currentRecipe.func_77569_a(ic, world)) this.currentRecipe = CraftingManager.func_192413_b(ic, world);
        ItemStack is = this.currentRecipe == null ? ItemStack.field_190927_a : this.currentRecipe.func_77572_b(ic);
        this.cOut.setStackInSlot(0, is);
        return is;
    }

    public void encode() {
        ItemStack result = this.craftingMode ? this.getAndUpdateOutput() : ItemStack.field_190927_a;
        ItemStack output = Platform.patternFor(this.pattern, result);
        if (output.func_190926_b()) return;
        output.func_77982_d(Platform.encode(this.crafting, result, this.craftingMode));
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
