package com.bean.beanutils.compat.polymorphportable;

import com.shiver.polymorphlegacy.api.CraftingContext;
import com.shiver.polymorphlegacy.api.CraftingContextProvider;
import com.shiver.polymorphlegacy.crafting.CraftingService;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerWorkbench;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * Polymorph context for a portable workbench: a workbench container opened from an item, whose
 * subclass Polymorph's default lookup does not recognise. Its grid and result are the workbench's
 * own.
 */
public final class PortableWorkbenchContext extends CraftingContext {
    /** Electroblob's Wizardry pocket workbench, opened anywhere without a crafting table. */
    private static final String PORTABLE_WORKBENCH = "electroblob.wizardry.inventory.ContainerPortableWorkbench";

    private final ContainerWorkbench workbench;

    public PortableWorkbenchContext(ContainerWorkbench workbench) {
        // The superclass keeps the container that the server sync below sends for.
        super(workbench);
        this.workbench = workbench;
    }

    /** The context of a portable workbench container; null for every other container. */
    public static CraftingContext of(Container container) {
        // Matched by name, so the mod need not be installed for other containers to be checked.
        if (container == null || !PORTABLE_WORKBENCH.equals(container.getClass().getName())) return null;
        // The container keeps its own context (MixinPortableWorkbench), so the selection survives repeated lookups.
        return ((CraftingContextProvider) container).polymorph$getCraftingContext();
    }

    @Override
    public InventoryCrafting getMatrix() {
        // The workbench's own grid, not a copy, so a craft consumes from it.
        return workbench.field_75162_e;
    }

    @Override
    public Slot getOutputSlot() {
        // Slot 0 of a workbench container is its crafting result.
        return workbench.func_75139_a(0);
    }

    @Override
    public ItemStack resolveOutput() {
        EntityPlayer player = player();
        // Without a bound player inventory there is no world to resolve in; the result slot is
        // left untouched.
        if (player == null) return ItemStack.field_190927_a;
        World world = player.field_70170_p;
        InventoryCrafting matrix = getMatrix();
        // The server resolves through Polymorph; the client shows the recipe it was sent.
        IRecipe recipe = world.field_72995_K ? recipeForCrafting(matrix, world)
                : CraftingService.resolve(this, matrix, world, player);
        // No recipe gives an empty output, and the null recipe is still recorded below.
        ItemStack output = recipe == null ? ItemStack.field_190927_a : recipe.func_77572_b(matrix);
        // The result inventory holds the recipe and its output together, so a take uses the recipe
        // just resolved.
        workbench.field_75160_f.func_193056_a(recipe);
        workbench.field_75160_f.func_70299_a(0, output);
        // Only the server sends its choices; the client waits for them.
        if (!world.field_72995_K) CraftingService.sync(container, player);
        return output;
    }

    /** The workbench's player, found through the player inventory slots it binds. */
    private EntityPlayer player() {
        // The first slot bound to a player inventory names the player.
        for (Slot slot : workbench.field_75151_b) {
            if (slot.field_75224_c instanceof InventoryPlayer inventory) return inventory.field_70458_d;
        }
        return null;
    }
}
