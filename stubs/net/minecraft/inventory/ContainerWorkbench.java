// Stand-in for Minecraft 1.12.2's net.minecraft.inventory.ContainerWorkbench (host game; members under their SRG names).
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ContainerWorkbench extends Container {
    public InventoryCrafting field_75162_e = new InventoryCrafting(this, 3, 3);
    public InventoryCraftResult field_75160_f = new InventoryCraftResult();
    private final World field_75161_g;
    private final BlockPos field_178145_h;

    public ContainerWorkbench(InventoryPlayer inventory, World world, BlockPos pos) {
        this.field_75161_g = world;
        this.field_178145_h = pos;
        func_75146_a(new SlotCrafting(inventory.field_70458_d, field_75162_e, field_75160_f, 0, 124, 35));
        for (int i = 0; i < 9; ++i) func_75146_a(new Slot(field_75162_e, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        // The game adds indices 9 to 35 first and the hotbar last, so slot numbers differ.
        for (int i = 0; i < 36; ++i) func_75146_a(new Slot(inventory, i, 8 + i % 9 * 18, 84 + i / 9 * 18));
    }

    /** Recomputes the result slot from the grid on the server. */
    @Override
    public void func_75130_a(IInventory inventory) {
        if (field_75161_g.field_72995_K) return;
        IRecipe recipe = CraftingManager.func_192413_b(field_75162_e, field_75161_g);
        field_75160_f.func_193056_a(recipe);
        field_75160_f.func_70299_a(0, recipe == null ? ItemStack.field_190927_a : recipe.func_77572_b(field_75162_e));
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // Checks distance only; the game also needs a crafting table still at the position.
        return player.func_174791_d().func_72436_e(new net.minecraft.util.math.Vec3d(field_178145_h.func_177958_n() + 0.5, field_178145_h.func_177956_o() + 0.5, field_178145_h.func_177952_p() + 0.5)) <= 64.0D;
    }
}
